/*
 * Plays the video at the URL given in the start intent, full width and centred on a black screen,
 * with the system MediaController for seeking and pausing. startPage builds the intent, onCreate
 * wires the VideoView and starts playback once the player is prepared. The playback position in
 * mPosition links the lifecycle calls: onPause records it, onSaveInstanceState saves it, and a
 * recreated page seeks back to it.
 */
package com.taltevo.android.support.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Plays a video from a URL full screen, with the system playback controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public static final String KEY_URL = "url";

    private VideoView mVideoView;
    /**
     * Playback position in milliseconds, kept across recreation under the bundle key "position".
     */
    private int mPosition;

    public static void startPage(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(KEY_URL, url);
        // A context that is not an Activity has no task to start into, so the new page needs its
        // own.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(url)) {
            // Without a URL there is nothing to play, so the page closes before building any view.
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        // WRAP_CONTENT height with CENTER gravity keeps the video at its own aspect ratio, with
        // black bands above and below.
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        MediaController controller = new MediaController(this);
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            ToastManager.showToastShort(this, R.string.support_video_play_failed);
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; the toast is the only message.
            return true;
        });
        mVideoView.setOnPreparedListener(mp -> mVideoView.start());
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt("position", 0);
        }
        mVideoView.setVideoURI(Uri.parse(url));
        // VideoView keeps a seek made before preparation and applies it once prepared, so a
        // restored page resumes where it stopped.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
        }
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            // Read before pausing; onSaveInstanceState stores only what was last recorded here.
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", mPosition);
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Stops playback when the page is destroyed.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
