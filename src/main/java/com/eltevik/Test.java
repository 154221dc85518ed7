/*
 * Plays the video whose address arrives as the "MovieId" string extra, in a VideoView with
 * playback controls.
 */
package com.eltevik;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

public class Test extends AppCompatActivity {
private VideoView myvideoview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        myvideoview= (VideoView) findViewById(R.id.videoview);


        String s=getIntent().getStringExtra("MovieId");
        // Uri.parse throws NullPointerException when the extra is absent.
        Uri uri=Uri.parse(s);
        MediaController mediaController=new MediaController(this);
        myvideoview.setMediaController(mediaController);
        myvideoview.setVideoURI(uri);

        myvideoview.start();

    }
}
