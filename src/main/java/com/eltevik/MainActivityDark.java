/*
 * Builds a dark-themed home screen with two product lists, a horizontal strip and a vertical list,
 * each filled from its own JSON feed downloaded in the background. onCreate starts loading an
 * interstitial ad, wires the header buttons and starts ReadJSON and ReadJSON1. Each task fetches
 * text through its own reader, parses the "products" array into the list field for its view, and
 * then attaches an adapter and a click listener. Clicking a row or a header button opens another
 * screen and then shows the interstitial, but only if it has finished loading.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.eltevik.customlistadapter.CustomListAdapterDark;
import com.eltevik.customlistadapter.CustomListAdapterHorizontalDark;
import com.eltevik.menu.MenuDark;
import com.eltevik.product.Product;
import com.eltevik.product.ProductHorizontal;
import com.eltevik.utube.YoutubeActivityDark;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityDark extends Activity {
    final Context context = this;
    private ProgressDialog dialog;
    HorizontalListView horizontalListView;
    EditText inputSearch;
    ListView lv;
    /**
     * Loaded once in onCreate and shown after each navigation; every show call is gated by
     * isLoaded(), so a click made before loading finishes only writes a log line.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Backing list for the vertical ListView; only ReadJSON1 adds to it, so its positions line up
     * with the topic arrays that task builds.
     */
    ArrayList<Product> arrayList;
    /**
     * Backing list for the horizontal strip; only ReadJSON adds to it, in the same order as that
     * task's topic arrays.
     */
    ArrayList<ProductHorizontal> arrayListhorizontal;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_dark);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // The ad request starts here, before any button can be pressed, to give it time to load
        // before the first navigation.
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        this.arrayList = new ArrayList<>();
        this.arrayListhorizontal = new ArrayList<>();
        this.horizontalListView = (HorizontalListView) findViewById(R.id.listView1);
        this.lv = (ListView) findViewById(R.id.listView);
        // The feeds are still requested when there is no connection; they then come back empty
        // and the lists stay empty.
        if (!haveNetwork()) {
            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Welcome", Toast.LENGTH_LONG).show();
        }
        ((ImageView) findViewById(R.id.refrsh)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Relaunches this screen so that a fresh instance downloads both feeds again into
                // new empty lists.
                Intent intent = new Intent(MainActivityDark.this, MainActivityDark.class);
                MainActivityDark.this.startActivity(intent);
                if (MainActivityDark.this.mInterstitialAd.isLoaded()) {
                    MainActivityDark.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                // Finishing after startActivity takes the old instance off the back stack, so Back
                // does not return to the previous lists.
                MainActivityDark.this.finish();
            }
        });
        ((TextView) findViewById(R.id.menu)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Unlike refresh and the theme switch, this screen is not finished here, so Back
                // returns to it with both lists still loaded.
                Intent intent = new Intent(MainActivityDark.this, MenuDark.class);
                MainActivityDark.this.startActivity(intent);
                if (MainActivityDark.this.mInterstitialAd.isLoaded()) {
                    MainActivityDark.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        ((TextView) findViewById(R.id.categories)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(MainActivityDark.this, CategoriesDark.class);
                MainActivityDark.this.startActivity(intent);
                if (MainActivityDark.this.mInterstitialAd.isLoaded()) {
                    MainActivityDark.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        });

        ((TextView) findViewById(R.id.dark)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Switches to the light-themed MainActivity; the finish() below means Back does
                // not come back to the dark screen.
                Intent intent = new Intent(MainActivityDark.this, MainActivity.class);
                MainActivityDark.this.startActivity(intent);
                if (MainActivityDark.this.mInterstitialAd.isLoaded()) {
                    MainActivityDark.this.mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                MainActivityDark.this.finish();
            }
        });

        // onCreate already runs on the UI thread, so this Runnable runs straight away;
        // AsyncTask.execute has to be called from that thread.
        runOnUiThread(new Runnable() {
            public void run() {
                // This feed fills the horizontal strip; the request below fills the vertical list.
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
     * Downloads the whole response body as text, adding a newline after each line. Any exception
     * is printed, and whatever was read up to that point is returned. That is the empty string
     * when the connection or stream fails to open, so callers always get a string, never null.
     */
    private static String readURL(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            URLConnection openConnection = new URL(str).openConnection();
            // Try-with-resources closes the reader on both the normal return and the exception
            // path.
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
     * Works exactly like readURL; only ReadJSON1 calls it.
     */
    private static String readURL1(String str) {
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
    /**
     * True when any network of type WIFI or MOBILE is connected. Other network types are not
     * counted.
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
     * Runs readURL off the UI thread. onPostExecute then runs on the UI thread, parses the result
     * into arrayListhorizontal and binds the horizontal strip.
     */
    class ReadJSON extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {
            return MainActivityDark.readURL(urls[0]);
        }

        protected void onPostExecute(String str) {
            // The topic arrays are sized by the response's character count, which always exceeds
            // the number of objects the text can hold, so index i stays in range. An empty
            // response gives zero-length arrays, and the JSONObject parse then throws before any
            // index is used.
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
                // If the text as a whole fails to parse, nothing is added. If one object lacks any
                // of the twelve keys, getString throws partway through the loop and the products
                // added before it stay. In every case the exception is only printed, and the
                // adapter below is still set.
                JSONArray jsonArray = new JSONObject(str).getJSONArray("products");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each assignment stores a field in its array at index i and passes the same
                    // value to the constructor, so list position i and array index i describe the
                    // same product.
                    MainActivityDark.this.arrayListhorizontal.add(new ProductHorizontal(topic_neww[i] = jsonObject.getString("neww"), topic_title[i] = jsonObject.getString("title"), topic_date[i] = jsonObject.getString("date"), topic_image1[i] = jsonObject.getString("image1"), topic_image1_link[i] = jsonObject.getString("image1_link"), topic_text1[i] = jsonObject.getString("text1"), topic_image2[i] = jsonObject.getString("image2"), topic_image2_link[i] = jsonObject.getString("image2_link"), topic_text2[i] = jsonObject.getString("text2"), topic_video_id[i] = jsonObject.getString("video_id"), topic_image3[i] = jsonObject.getString("image3"), topic_image3_link[i] = jsonObject.getString("image3_link")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The adapter is set even when the list is empty, which leaves the strip blank.
            MainActivityDark.this.horizontalListView.setAdapter(new CustomListAdapterHorizontalDark(MainActivityDark.this.getApplicationContext(), R.layout.custom_list_layout_horizontal_dark, MainActivityDark.this.arrayListhorizontal));
            MainActivityDark.this.horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Position i indexes the topic arrays this listener captured. For example, tapping
                // the third item (i = 2) sends the third parsed object's twelve fields as extras.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    Intent intent = new Intent(MainActivityDark.this, YoutubeActivityDark.class);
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
                    // The detail screen is started first, and the interstitial is shown over it
                    // only if it has loaded.
                    MainActivityDark.this.startActivity(intent);
                    if (MainActivityDark.this.mInterstitialAd.isLoaded()) {
                        MainActivityDark.this.mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            });
        }
    }
    /**
     * Same flow as ReadJSON, but it reads through readURL1 and fills arrayList,
     * CustomListAdapterDark and the vertical ListView.
     */
    class ReadJSON1 extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... urls) {
            return MainActivityDark.readURL1(urls[0]);
        }

        protected void onPostExecute(String str) {
            // Sized by the response's length, as in ReadJSON, so every index reached by the loop
            // fits.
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
                // A parse failure leaves arrayList empty, while a missing key stops the loop after
                // the products already added. The error is printed and binding still goes ahead.
                JSONArray jsonArray = new JSONObject(str).getJSONArray("products");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Filling the arrays and the list in one step keeps row position i matched to
                    // array index i.
                    MainActivityDark.this.arrayList.add(new Product(topic_neww[i] = jsonObject.getString("neww"), topic_title[i] = jsonObject.getString("title"), topic_date[i] = jsonObject.getString("date"), topic_image1[i] = jsonObject.getString("image1"), topic_image1_link[i] = jsonObject.getString("image1_link"), topic_text1[i] = jsonObject.getString("text1"), topic_image2[i] = jsonObject.getString("image2"), topic_image2_link[i] = jsonObject.getString("image2_link"), topic_text2[i] = jsonObject.getString("text2"), topic_video_id[i] = jsonObject.getString("video_id"), topic_image3[i] = jsonObject.getString("image3"), topic_image3_link[i] = jsonObject.getString("image3_link")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MainActivityDark.this.lv.setAdapter(new CustomListAdapterDark(MainActivityDark.this.getApplicationContext(), R.layout.custom_list_layout_dark, MainActivityDark.this.arrayList));
            MainActivityDark.this.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Row i passes the fields at index i of this task's own arrays, which were filled
                // in the same order as arrayList.
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                    Intent intent = new Intent(MainActivityDark.this, YoutubeActivityDark.class);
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
                    MainActivityDark.this.startActivity(intent);
                    if (MainActivityDark.this.mInterstitialAd.isLoaded()) {
                        MainActivityDark.this.mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }
                }
            });
        }
    }
}
