/*
 * Dark-themed variant of the feed list. The feed URL comes in the image1_link extra, its products
 * are shown with CustomListAdapterDark, and a tap opens YoutubeActivityDark. onCreate prepares the
 * title and an interstitial ad and then starts ReadJSON. ReadJSON downloads the text through
 * readURL in the background, and its onPostExecute parses the products, fills the list and wires
 * the click handler. The parallel topic arrays share indexes with arrayList, so a tapped position
 * finds the fields to forward.
 */
package com.eltevik.jsonlink;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.eltevik.R;
import com.eltevik.customlistadapter.CustomListAdapterDark;
import com.eltevik.product.Product;
import com.eltevik.utube.YoutubeActivityDark;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieSongDark extends Activity {

	ListView lv;
	ArrayList<Product> arrayList;
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		setContentView(R.layout.activity_movie_song_dark);

		arrayList = new ArrayList<Product>();
        lv = (ListView) findViewById(R.id.listView);

		lv = (ListView) findViewById(R.id.mylist);

		//Initializing Admob Interstitial
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		// Loading starts here so the ad may be ready by the first tap. The click handler only
		// shows it once isLoaded reports true.
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		// The extras bundle is dereferenced directly, so the starting intent must include extras.
		String title = getIntent().getExtras().getString("title");
        TextView textViewTitle = (TextView) findViewById(R.id.title); // Initiate a TextView
        textViewTitle.setText(title);

		// onCreate is already on the main thread, so the Runnable runs immediately.
		// AsyncTask.execute requires that thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new ReadJSON().execute(getIntent().getStringExtra("image1_link"));
			}
		});
	}

	/**
	 * The download runs on a worker thread, and the resulting String is delivered to onPostExecute
	 * on the main thread for the UI work.
	 */
	class ReadJSON extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return readURL(params[0]);
		}

		@Override
		protected void onPostExecute(String content) {

			// The arrays take the response length in characters as their size. Any product needs
			// at least two characters of JSON, so no product index exceeds it, and an empty
			// response yields empty arrays.
			String[] topic_neww = new String[content.length()];
			String[] topic_title = new String[content.length()];
			String[] topic_date = new String[content.length()];
			String[] topic_image1 = new String[content.length()];
			String[] topic_image1_link = new String[content.length()];
			String[] topic_text1 = new String[content.length()];
			String[] topic_image2 = new String[content.length()];
			String[] topic_image2_link = new String[content.length()];
			String[] topic_text2 = new String[content.length()];
			String[] topic_video_id = new String[content.length()];
			String[] topic_image3 = new String[content.length()];
			String[] topic_image3_link = new String[content.length()];

			// Bad JSON or a product lacking one of the twelve keys throws JSONException and stops
			// the loop. Products already parsed remain, and an empty response leaves arrayList
			// empty.
			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONArray jsonArray = jsonObject.getJSONArray("products");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);
					arrayList.add(new Product(topic_neww[i] = jsonObject1
									.getString("neww"),
							topic_title[i] = jsonObject1.getString("title"),
							topic_date[i] = jsonObject1.getString("date"),
							topic_image1[i] = jsonObject1.getString("image1"),
							topic_image1_link[i] = jsonObject1
									.getString("image1_link"),
							topic_text1[i] = jsonObject1.getString("text1"),
							topic_image2[i] = jsonObject1.getString("image2"),
							topic_image2_link[i] = jsonObject1
									.getString("image2_link"),
							topic_text2[i] = jsonObject1.getString("text2"),
							topic_video_id[i] = jsonObject1.getString("video_id"),
							topic_image3[i] = jsonObject1.getString("image3"),
							topic_image3_link[i] = jsonObject1.getString("image3_link")
					));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

            // Built even when parsing failed, so the list then appears empty.
            CustomListAdapterDark customListAdapter = new CustomListAdapterDark(
					getApplicationContext(), R.layout.custom_list_layout_dark,
					arrayList);
			lv.setAdapter(customListAdapter);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// Each field of the tapped product is taken from the topic arrays at the click
					// position and forwarded under its JSON key name.
					Intent intent = new Intent(MovieSongDark.this,
							YoutubeActivityDark.class);

					intent.putExtra("neww", topic_neww[position]);
					intent.putExtra("title", topic_title[position]);
					intent.putExtra("date", topic_date[position]);
					intent.putExtra("image1", topic_image1[position]);
					intent.putExtra("image1_link", topic_image1_link[position]);
					intent.putExtra("text1", topic_text1[position]);
					intent.putExtra("image2", topic_image2[position]);
					intent.putExtra("image2_link", topic_image2_link[position]);
					intent.putExtra("text2", topic_text2[position]);
					intent.putExtra("video_id", topic_video_id[position]);
					intent.putExtra("image3", topic_image3[position]);
					intent.putExtra("image3_link", topic_image3_link[position]);

					startActivity(intent);

					// The ad appears after YoutubeActivityDark is started. finish() closes this
					// list, so backing out of the video screen skips it.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						Log.d("TAG", "The interstitial wasn't loaded yet.");
					}
					finish();
				}
			});
		}
	}

	/**
	 * Reads the whole body, adding a newline after each line. It yields an empty string on a
	 * malformed URL or connection failure, or the part read before an error, and the reader is
	 * closed by try-with-resources either way.
	 */
	private static String readURL(String theUrl) {
		StringBuilder content = new StringBuilder();
		try {
			// create a url object
			URL url = new URL(theUrl);

			// create a urlconnection object
			URLConnection urlConnection = url.openConnection();

			// wrap the urlconnection in a bufferedreader
			try (BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(urlConnection.getInputStream()))) {
				String line;

				// read from the urlconnection via the bufferedreader
				while ((line = bufferedReader.readLine()) != null) {
					content.append(line + "\n");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
