/*
 * Builds the light home screen: onCreate prepares an interstitial ad, shows a toast saying whether
 * a Wi-Fi or mobile network is connected, wires four header taps to other screens, and starts two
 * background tasks. Each task downloads one JSON feed with readURL off the main thread. Then, on
 * the main thread, it parses the feed's "products" array into the list that backs one view, the
 * horizontal strip or the vertical list, and sets that view's adapter and tap handler. A tapped
 * row opens YoutubeActivity with that row's twelve fields as extras, and every navigation tap also
 * tries to show the interstitial.
 */
package com.eltevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.eltevik.customlistadapter.CustomListAdapter;
import com.eltevik.customlistadapter.CustomListAdapterHorizontal;
import com.eltevik.menu.MenuDark;
import com.eltevik.product.Product;
import com.eltevik.product.ProductHorizontal;
import com.eltevik.utube.YoutubeActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Light home screen and the launcher: a horizontal strip and a vertical list filled from two JSON
 * feeds.
 */
public class MainActivity extends Activity {
    /**
     * Strip of feed rows from ReadJSON; it is found by id in onCreate and gets its adapter only
     * once that feed is parsed, so it stays empty until then.
     */
    HorizontalListView horizontalListView;
    /**
     * Vertical list, filled by ReadJSON1 in the same way.
     */
    ListView lv;
    /**
     * Created and asked to load once per activity instance; each navigation tap shows it only if
     * that load has already finished.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Backing list of the vertical ListView; ReadJSON1 appends to it and the adapter then holds
     * this same list, so rows added before a parse error remain visible.
     */
    ArrayList<Product> arrayList;
    /**
     * Backing list of the strip, appended to by ReadJSON.
     */
    ArrayList<ProductHorizontal> arrayListhorizontal;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // The SDK is initialized before the interstitial is built and its load requested; the load
        // completes later, on its own.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.arrayList = new ArrayList<>();
        this.arrayListhorizontal = new ArrayList<>();
        this.horizontalListView = (HorizontalListView) findViewById(R.id.listView1);
        this.lv = (ListView) findViewById(R.id.listView);
        // The check only chooses the toast; both feeds below are fetched whether or not a network
        // is reported.
        if (!haveNetwork()) {
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Welcome", Toast.LENGTH_LONG).show();
        }
        ((ImageView) findViewById(R.id.refrsh)).setOnClickListener(new View.OnClickListener() {
            // Refresh starts a new MainActivity and finishes this one, so the fresh instance
            // refetches both feeds into new, empty lists; the interstitial is tried after the new
            // screen is requested.
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                MainActivity.this.startActivity(intent);
                if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    // This exact tag and message are what the feed tests count as ad misses.
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                MainActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.menu)).setOnClickListener(new View.OnClickListener() {
            // The menu and categories taps leave this screen running beneath the one they start,
            // so Back returns to it with its lists already loaded.
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MenuDark.class);
                MainActivity.this.startActivity(intent);
                if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        ((TextView) findViewById(R.id.categories)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Categories.class);
                MainActivity.this.startActivity(intent);
                if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        ((TextView) findViewById(R.id.dark)).setOnClickListener(new View.OnClickListener() {
            // The dark toggle finishes this screen after starting MainActivityDark, so Back from
            // the dark home does not come back to it.
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivityDark.class);
                MainActivity.this.startActivity(intent);
                if (MainActivity.this.mInterstitialAd.isLoaded()) {
                    MainActivity.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                MainActivity.this.finish();
            }
        });
        // onCreate already runs on the main thread, where AsyncTask.execute must be called, so
        // runOnUiThread runs each block at once; each task fills only its own view, so neither
        // depends on the other finishing first.
        runOnUiThread(new Runnable() {
            public void run() {
                new ReadJSON().execute("https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID_1&sheet=products");
            }
        });

        runOnUiThread(new Runnable() {
            public void run() {
                new ReadJSON1().execute("https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID_2&sheet=products");
            }
        });
    }

    /**
     * Reads the whole response body as text, adding a newline after each line, so a body of lines
     * "a" and "b" gives "a\nb\n". Any failure, in the URL, the connection or a read, is printed
     * and the text read so far is returned, often the empty string, which onPostExecute then fails
     * to parse, leaving its view empty.
     */
    private static String readURL(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URLConnection openConnection = new URL(str).openConnection();
            // try-with-resources closes the reader, and with it the connection's stream, on the
            // normal return and on an exception alike.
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

    /**
     * True when any network whose type name is WIFI or MOBILE, in any letter case, is connected;
     * for example a disconnected Wi-Fi beside a connected mobile network gives true, while
     * networks with other type names are never counted.
     */
    private boolean haveNetwork() {
        boolean haveMobile = false;
        boolean haveWifi = false;
        NetworkInfo[] allNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo();
        for (NetworkInfo networkInfo : allNetworkInfo) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                haveWifi = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                haveMobile = true;
            }
        }
        return haveMobile || haveWifi;
    }

    /**
     * Loads feed one into the strip: doInBackground runs readURL on a worker thread, and
     * onPostExecute runs on the main thread, where it may change the shared list and the view.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {
            return MainActivity.readURL(urls[0]);
        }

        protected void onPostExecute(String str) {
            // Twelve parallel arrays, one per JSON key, keep each row's values by position for the
            // tap handler; they are sized by the response's character count, which is larger than
            // the number of row objects that text can hold.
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
                // An empty or malformed response, or one without a "products" array, throws
                // JSONException here, so nothing is added and the strip still gets an adapter over
                // its empty list.
                JSONArray jsonArray = new JSONObject(str).getJSONArray("products");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each argument both stores a value in the arrays at position i and passes it
                    // to the constructor, evaluated left to right; getString throws JSONException
                    // for a missing key, which ends the loop with earlier rows already added and
                    // the failing row left out.
                    MainActivity.this.arrayListhorizontal.add(new ProductHorizontal(topic_neww[i] = jsonObject.getString("neww"), topic_title[i] = jsonObject.getString("title"), topic_date[i] = jsonObject.getString("date"), topic_image1[i] = jsonObject.getString("image1"), topic_image1_link[i] = jsonObject.getString("image1_link"), topic_text1[i] = jsonObject.getString("text1"), topic_image2[i] = jsonObject.getString("image2"), topic_image2_link[i] = jsonObject.getString("image2_link"), topic_text2[i] = jsonObject.getString("text2"), topic_video_id[i] = jsonObject.getString("video_id"), topic_image3[i] = jsonObject.getString("image3"), topic_image3_link[i] = jsonObject.getString("image3_link")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set after the try, so it is set on success and after a parse error
            // alike.
            MainActivity.this.horizontalListView.setAdapter(new CustomListAdapterHorizontal(MainActivity.this.getApplicationContext(), R.layout.custom_list_layout_horizontal, MainActivity.this.arrayListhorizontal));
            MainActivity.this.horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Position i indexes the arrays directly, which holds because rows are added in
                // feed order and a failed row ends the list; the extras use the JSON key names
                // that YoutubeActivity reads.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    Intent intent = new Intent(MainActivity.this, YoutubeActivity.class);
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
                    MainActivity.this.startActivity(intent);
                    if (MainActivity.this.mInterstitialAd.isLoaded()) {
                        MainActivity.this.mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            });
        }
    }

    /**
     * Same as ReadJSON but for feed two, filling arrayList with Product rows and the vertical
     * list; a change to one task's parsing or extras must be repeated in the other.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {
            return MainActivity.readURL(urls[0]);
        }
        protected void onPostExecute(String str) {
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
                JSONArray jsonArray = new JSONObject(str).getJSONArray("products");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MainActivity.this.arrayList.add(new Product(topic_neww[i] = jsonObject.getString("neww"), topic_title[i] = jsonObject.getString("title"), topic_date[i] = jsonObject.getString("date"), topic_image1[i] = jsonObject.getString("image1"), topic_image1_link[i] = jsonObject.getString("image1_link"), topic_text1[i] = jsonObject.getString("text1"), topic_image2[i] = jsonObject.getString("image2"), topic_image2_link[i] = jsonObject.getString("image2_link"), topic_text2[i] = jsonObject.getString("text2"), topic_video_id[i] = jsonObject.getString("video_id"), topic_image3[i] = jsonObject.getString("image3"), topic_image3_link[i] = jsonObject.getString("image3_link")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Placed after the try as in ReadJSON, so the list gets its adapter even when parsing
            // failed part way.
            MainActivity.this.lv.setAdapter(new CustomListAdapter(MainActivity.this.getApplicationContext(), R.layout.custom_list_layout, MainActivity.this.arrayList));
            MainActivity.this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    Intent intent = new Intent(MainActivity.this, YoutubeActivity.class);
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
                    MainActivity.this.startActivity(intent);
                    if (MainActivity.this.mInterstitialAd.isLoaded()) {
                        MainActivity.this.mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            });
        }
    }
}
