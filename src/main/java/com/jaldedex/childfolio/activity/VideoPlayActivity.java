/*
 * onCreate reads the URL, attaches playback controls and starts playing at once; the cast button
 * passes the same URL on under the key videoUrl.
 */
package com.jaldedex.childfolio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jaldedex.childfolio.R;
import com.jaldedex.childfolio.base.BaseActivity;

/**
 * Plays the video at extra video_url (a moment's, a course's or a web page's) and offers to cast
 * it to a TV (ForScreenActivity).
 */
public class VideoPlayActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String url = getIntent().getStringExtra("video_url");
        VideoView video = findViewById(R.id.video_view);
        // The MediaController gives the user pause, seek and resume controls over the view.
        video.setMediaController(new MediaController(this));
        video.setVideoURI(Uri.parse(url));
        video.start();
        findViewById(R.id.btn_cast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is final, so this listener can still use it after onCreate returns.
                startActivity(new Intent(VideoPlayActivity.this, ForScreenActivity.class).putExtra("videoUrl", url));
            }
        });
    }
}
