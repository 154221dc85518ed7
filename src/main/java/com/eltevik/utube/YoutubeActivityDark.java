package com.eltevik.utube;

import com.eltevik.R;

/**
 * YoutubeActivity on the dark layout.
 */
public class YoutubeActivityDark extends YoutubeActivity {

    @Override
    protected int layout() {
        return R.layout.activity_youtube_dark;
    }
}
