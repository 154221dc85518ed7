/*
 * Plays a video whose address arrives as the "MovieLink" string extra of the starting intent. On
 * creation the activity inflates its layout, finds the video view, attaches a media controller for
 * playback controls, hands the parsed URI to the view and starts playing at once.
 */
package com.eltevik.videov;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.eltevik.R;

public class Videov extends AppCompatActivity{
    private ActionBar actionBar;
        private String videoId;
        private String videoTitle;

    private VideoView myvideoview;
    MediaController mediaController;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        myvideoview = (VideoView) findViewById(R.id.VideoViewid);

        // the video link is passed in by the starting intent
        Uri uri=Uri.parse(getIntent().getStringExtra("MovieLink"));


        MediaController mediaController = new MediaController(this);
        myvideoview.setMediaController(mediaController);
        myvideoview.setVideoURI(uri);
        // VideoView defers actual playback until the source is prepared, so calling start right
        // after setVideoURI is enough.
        myvideoview.start();
    }


}
