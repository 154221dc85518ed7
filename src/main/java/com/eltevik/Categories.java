/*
 * Loads a product list as JSON from a web script, shows it in a list and opens a detail screen for
 * the tapped entry. onCreate shows a loading dialog and starts ReadJSON. Its background step
 * fetches the text through readURL. Its UI-thread step parses the "products" array into the shared
 * arrayList and into parallel string arrays, then binds the adapter. A tapped row's position
 * indexes those arrays, so the list order and the array order must match. The connectivity check
 * only shows a toast and never stops the load.
 */
package com.eltevik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.eltevik.customlistadapter.CustomListAdapterTube;
import com.eltevik.jsonlink.MovieSong;
import com.eltevik.product.Product;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends Activity {

	/**
	 * Filled during onPostExecute in the same order as the JSON array, then handed to the list
	 * adapter.
	 */
	ArrayList<Product> arrayList;
	ListView lv;
	final Context context = this;
	/**
	 * Shown in onCreate before the fetch starts and dismissed first thing in onPostExecute,
	 * whether or not parsing later succeeds.
	 */
	private  ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categories);

		arrayList = new ArrayList<Product>();				
		lv = (ListView) findViewById(R.id.listView1);

		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		// Cancelable, so the user can close the dialog with back while the fetch keeps running in
		// the background.
		dialog.setCancelable(true);
		dialog.setMessage("Loading....");
		dialog.show();


		// Refresh starts a new instance of this same screen and finishes the current one, so the
		// new instance repeats the whole load with a fresh, empty list.
		ImageView refreshButton = (ImageView) findViewById(R.id.refrsh);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent myIntent = new Intent(Categories.this,
						Categories.class);
				startActivity(myIntent);
				finish();
			}
		});

		// onCreate already runs on the UI thread, so this Runnable runs at once and the AsyncTask
		// is started from the UI thread.
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ReadJSON task = new ReadJSON();

				task.execute(new String[] { "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=products" });				

			}
		});


		// Runs after the fetch has started. With no network, readURL returns an empty string, the
		// parse below fails, and the list stays empty.
		if (!haveNetwork()) {
			Toast.makeText(this, "Internet Not Available", Toast.LENGTH_LONG)
			.show();

		}else {
			Toast.makeText(this, "Welcome", Toast.LENGTH_LONG)
			.show();
		}
	}

	/**
	 * Reads the whole response line by line and adds "\n" after each line. Any exception is
	 * printed and swallowed, so the caller gets whatever was read before the failure, or an empty
	 * string if nothing was read.
	 */
	private static String readURL(String theUrl) {
		StringBuilder content = new StringBuilder();

		try {
			URL url = new URL(theUrl);
			URLConnection urlConnection = url.openConnection();

			try (BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(urlConnection.getInputStream()))) {
				String line;

				while ((line = bufferedReader.readLine()) != null) {
					content.append(line + "\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content.toString();
	}



	/**
	 * Returns true when any reported network of type WIFI or MOBILE is connected. Networks of
	 * other types are ignored.
	 */
	private boolean haveNetwork() {


		boolean have_WIFI = false;
		boolean have_MobileData = false;

		ConnectivityManager connectivityManager = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
		for(NetworkInfo info : networkInfos){
			if(info.getTypeName().equalsIgnoreCase("WIFI"))
				if(info.isConnected())
					have_WIFI = true;
			if(info.getTypeName().equalsIgnoreCase("MOBILE"))
				if(info.isConnected())
					have_MobileData =true;
		}
		return have_MobileData||have_WIFI;
	}

	/**
	 * Runs readURL off the UI thread, then parses and binds the list on the UI thread in
	 * onPostExecute.
	 */
	class ReadJSON extends AsyncTask<String, Integer, String> {


		protected String doInBackground(String... params) {
			// Only the first URL passed to execute is read.
			return readURL(params[0]);
		}

		@Override
		protected void onPostExecute(String content) {
			dialog.dismiss();


			// Each array is sized by the character count of the response, not by the product
			// count. For example, an empty response gives length-0 arrays. Slot i holds product
			// i's field, and the click listener captures these arrays.
			final String[] topic_neww = new String[content.length()];
			final String[] topic_title = new String[content.length()];
			final String[] topic_date = new String[content.length()];
			final String[] topic_image1 = new String[content.length()];
			final String[] topic_image1_link = new String[content.length()];
			final String[] topic_text1 = new String[content.length()];
			final String[] topic_image2 = new String[content.length()];
			final String[] topic_image2_link = new String[content.length()];
			final String[] topic_text2 = new String[content.length()];
			final String[] topic_video_id = new String[content.length()];
			final String[] topic_image3 = new String[content.length()];
			final String[] topic_image3_link = new String[content.length()];

		
			try {
				
				
				// An empty or non-JSON response throws here and leaves the list empty. A missing
				// field makes getString throw, which ends the loop, but products added before that
				// entry stay in the list.
				JSONObject obj = new JSONObject(content);	
				JSONArray properties = obj.getJSONArray("products");   


				for (int i = 0; i < properties.length(); i++) {
					JSONObject object = properties.getJSONObject(i);
					topic_neww[i] = object.getString("neww");
					topic_title[i] = object.getString("title");
					topic_date[i] = object.getString("date");
					topic_image1[i] = object.getString("image1");
					topic_image1_link[i] = object.getString("image1_link");
					topic_text1[i] = object.getString("text1");
					topic_image2[i] = object.getString("image2");					
					topic_image2_link[i] = object.getString("image2_link");
					topic_text2[i] = object.getString("text2");		
					topic_video_id[i] = object.getString("video_id");	
					topic_image3[i] = object.getString("image3");	
					topic_image3_link[i] = object.getString("image3_link");						
					
					arrayList.add(new Product
							(topic_neww[i],topic_title[i],topic_date[i]
									, topic_image1[i],topic_image1_link[i],topic_text1[i]												
									, topic_image2[i],topic_image2_link[i],topic_text2[i]	
									, topic_video_id[i],topic_image3[i],topic_image3_link[i]
									));
				}



			} catch (JSONException e) {
				e.printStackTrace();
			}			
			// Built even after a parse failure, so the list shows whatever rows were added before
			// it.
			CustomListAdapterTube customListAdapter = new CustomListAdapterTube(
					getApplicationContext(), R.layout.custom_list_catagories, arrayList);	
			lv.setAdapter(customListAdapter);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {


				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {

					// Passes all twelve fields of the tapped product under the same keys the JSON
					// uses, read from the parallel arrays at the row position.
					Intent nextScreen = new Intent(Categories.this,
							MovieSong.class);
 	
					nextScreen.putExtra("neww", topic_neww[position]);
					nextScreen.putExtra("title", topic_title[position]);					
					nextScreen.putExtra("date", topic_date[position]);	
					nextScreen.putExtra("image1", topic_image1[position]);	
					nextScreen.putExtra("image1_link", topic_image1_link[position]);	
					nextScreen.putExtra("text1", topic_text1[position]);	
					nextScreen.putExtra("image2", topic_image2[position]);	
					nextScreen.putExtra("image2_link", topic_image2_link[position]);	
					nextScreen.putExtra("text2", topic_text2[position]);	
					nextScreen.putExtra("video_id", topic_video_id[position]);	
					nextScreen.putExtra("image3", topic_image3[position]);	
					nextScreen.putExtra("image3_link", topic_image3_link[position]);	

					startActivity(nextScreen);
				}
			});
		}
	} 
}
