package com.eltevik.utube;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.eltevik.R;

/**
 * Detail screen of one feed row, handed its twelve fields under their JSON key names: its texts,
 * image2 and image3 opening their links, and its YouTube video.
 */
public class YoutubeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        setContentView(layout());

        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.date)).setText(intent.getStringExtra("date"));
        ((TextView) findViewById(R.id.text1)).setText(intent.getStringExtra("text1"));
        ((TextView) findViewById(R.id.text2)).setText(intent.getStringExtra("text2"));

        showImage(R.id.image2, intent.getStringExtra("image2"), intent.getStringExtra("image2_link"));
        showImage(R.id.image3, intent.getStringExtra("image3"), intent.getStringExtra("image3_link"));

        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + intent.getStringExtra("video_id"));
    }

    protected int layout() {
        return R.layout.activity_youtube;
    }

    // A tap on the image opens its link in whatever app views it.
    private void showImage(int id, String image, final String link) {
        ImageView imageView = (ImageView) findViewById(id);
        Picasso.with(this).load(image).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
    }
}
