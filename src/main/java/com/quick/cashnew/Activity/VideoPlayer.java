/*
 * Loads the intent's path into a VideoView that has a MediaController for play, pause and seeking,
 * then starts playback.
 */
package com.quick.cashnew.Activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.quick.cashnew.R;

/**
 * Plays the "Video_url" extra, a file path or a URL, as soon as it opens.
 */
public class VideoPlayer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);

        VideoView videoView = findViewById(R.id.videoView_player);
        // The controller appears over the video when the video is touched.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("Video_url"));
        videoView.start();
    }
}
