package com.mivalio.care.chanshiguan.views.home.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.mivalio.care.chanshiguan.R;
import com.mivalio.care.chanshiguan.utils.ToastUtils;
import com.mivalio.care.chanshiguan.views.other.activity.BaseActivity;

/**
 * Plays the video at the "url" extra in a VideoView with the standard controls. The video is
 * streamed, so the "cache" path the caller also passes is not needed.
 */
public class BBVideoPlayer extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbvideo_player);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtils.ToastMakeText(BBVideoPlayer.this, "视频无法播放");
                // Handled here, so the VideoView shows no dialog of its own.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
