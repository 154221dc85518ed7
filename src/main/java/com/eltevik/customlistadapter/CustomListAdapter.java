/*
 * Turns each Product into a list row: getView reuses a recycled row or inflates the list layout,
 * then fills its image and three text views from that product. Rows come from the list handed to
 * ArrayAdapter, which the fields also keep.
 */
package com.eltevik.customlistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.eltevik.R;
import com.eltevik.product.Product;

import java.util.ArrayList;

/**
 * Renders each Product as a row of the list layout with an image, a "new" label, a title and
 * a date.
 */
public class CustomListAdapter extends ArrayAdapter<Product> {

	 ArrayList<Product> products;
     Context context;
     int resource;

     public CustomListAdapter(Context context, int resource,
             ArrayList<Product> objects) {
         super(context, resource, objects);

         products = objects;
         this.context = context;
         this.resource = resource;
    }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {

         // Only a missing row is inflated; all four views are set on every call, so a reused row
         // keeps nothing from its previous product.
         if(convertView==null){
             LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(
                     Context.LAYOUT_INFLATER_SERVICE);
             // Inflates the fixed list layout, not the constructor's resource; with no parent
             // given, the list view adds the row itself.
             convertView = layoutInflater.inflate(R.layout.custom_list_layout, null, true);
        }

         Product product = getItem(position);

         ImageView imageViewProduct = (ImageView)convertView.findViewById(R.id.imageViewProduct);
         // Picasso loads asynchronously, so the image can appear after this method returns.
         Picasso.with(context).load(product.getImage1()).into(imageViewProduct);

         TextView txtNew = (TextView) convertView.findViewById(R.id.txtNew);
         txtNew.setText(product.getNeww());

         TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
         txtName.setText(product.getTitle());

         TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
         txtDate.setText(product.getDate());

         return convertView;
    }
}
