/*
 * Shows one list of products downloaded as JSON, with a cancellable progress dialog while the
 * request runs. onCreate shows the dialog and starts ReadJSON. The task reads the feed through
 * readURL on a background thread, then dismisses the dialog, parses the "products" array into
 * arrayList and binds it with CustomListAdapter. Tapping a row opens MovieSong with that product's
 * twelve fields as extras.
 */
package com.eltevik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltevik.customlistadapter.CustomListAdapter;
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

public class NewMovies extends Activity {
    final Context context = this;
    private ProgressDialog dialog;
    ListView lv;
    ArrayList<Product> arrayList;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.new_movies);
        this.arrayList = new ArrayList<>();
        this.lv = (ListView) findViewById(R.id.listView);
        this.dialog = new ProgressDialog(this);
        this.dialog.setIndeterminate(true);
        // Being cancelable lets Back close the dialog while the download keeps running;
        // onPostExecute dismisses it in either case.
        this.dialog.setCancelable(true);
        this.dialog.setMessage("Loading....");
        this.dialog.show();

        // onCreate is already on the UI thread, which is where AsyncTask.execute has to be called,
        // so this runs at once.
        runOnUiThread(new Runnable() {
            public void run() {
                new ReadJSON().execute("https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIBRARY_ID");
            }
        });
    }

    /**
     * Returns the body with a newline after each line. On any exception it prints the error and
     * returns what was read so far, which is empty if the connection never opened.
     */
    private static String readURL(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URLConnection openConnection = new URL(str).openConnection();
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openConnection.getInputStream()))) {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine != null) {
                        stringBuilder.append(readLine + "\n");
                    } else {
                        return stringBuilder.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return stringBuilder.toString();
        }
    }

    class ReadJSON extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {
            return NewMovies.readURL(urls[0]);
        }

        protected void onPostExecute(String str) {
            // Dismissed before parsing, so the dialog closes even when the JSON below fails to
            // parse.
            NewMovies.this.dialog.dismiss();
            // The arrays are sized by the response's character count, which is always larger than
            // the number of products it can hold. An empty response makes the parse fail before
            // any index is used.
            String[] topic_neww = new String[str.length()];
            String[] topic_title = new String[str.length()];
            String[] topic_date = new String[str.length()];
            String[] topic_image1 = new String[str.length()];
            String[] topic_image1_link = new String[str.length()];
            String[] topic_text1 = new String[str.length()];
            String[] topic_image2 = new String[str.length()];
            String[] topic_image2_link = new String[str.length()];
            String[] topic_text2 = new String[str.length()];
            String[] topic_video_id = new String[str.length()];
            String[] topic_image3 = new String[str.length()];
            String[] topic_image3_link = new String[str.length()];
            try {
                // A whole-text parse failure adds nothing, and a missing key stops the loop after
                // the products already added. The exception is only printed, and the list is bound
                // anyway.
                JSONArray jsonArray = new JSONObject(str).getJSONArray("products");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each field goes into its array at index i and into the Product, keeping row
                    // position i matched to array index i.
                    NewMovies.this.arrayList.add(new Product(topic_neww[i] = jsonObject.getString("neww"), topic_title[i] = jsonObject.getString("title"), topic_date[i] = jsonObject.getString("date"), topic_image1[i] = jsonObject.getString("image1"), topic_image1_link[i] = jsonObject.getString("image1_link"), topic_text1[i] = jsonObject.getString("text1"), topic_image2[i] = jsonObject.getString("image2"), topic_image2_link[i] = jsonObject.getString("image2_link"), topic_text2[i] = jsonObject.getString("text2"), topic_video_id[i] = jsonObject.getString("video_id"), topic_image3[i] = jsonObject.getString("image3"), topic_image3_link[i] = jsonObject.getString("image3_link")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            NewMovies.this.lv.setAdapter(new CustomListAdapter(NewMovies.this.getApplicationContext(), R.layout.custom_list_layout, NewMovies.this.arrayList));
            NewMovies.this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Row i sends the fields stored at index i; for example, the first row (i = 0)
                // passes the first parsed object's values.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    Intent intent = new Intent(NewMovies.this, MovieSong.class);
                    intent.putExtra("neww", topic_neww[i]);
                    intent.putExtra("title", topic_title[i]);
                    intent.putExtra("date", topic_date[i]);
                    intent.putExtra("image1", topic_image1[i]);
                    intent.putExtra("image1_link", topic_image1_link[i]);
                    intent.putExtra("text1", topic_text1[i]);
                    intent.putExtra("image2", topic_image2[i]);
                    intent.putExtra("image2_link", topic_image2_link[i]);
                    intent.putExtra("text2", topic_text2[i]);
                    intent.putExtra("video_id", topic_video_id[i]);
                    intent.putExtra("image3", topic_image3[i]);
                    intent.putExtra("image3_link", topic_image3_link[i]);
                    NewMovies.this.startActivity(intent);
                }
            });
        }
    }
}
