/*
 * Builds a muted, self-starting video view for the shared launch ad frame, ending the ad early
 * when playback finishes or fails.
 */
package com.taltevo.android.ads;

import android.view.View;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays the launch ad's video, muted, until it ends or "timeout" seconds pass (route
 * "internal/ads/video").
 */
public class VideoAdsActivity extends BaseAdsActivity {

    @Override
    protected View createMediaView(String mediaPath) {
        // A missing file returns null, so the base screen completes the ad instead of showing an
        // empty player.
        if (mediaPath == null || !new File(mediaPath).isFile()) {
            return null;
        }
        VideoView videoView = new VideoView(this);
        videoView.setVideoPath(mediaPath);
        videoView.setOnPreparedListener(player -> {
            player.setVolume(0f, 0f);
            videoView.start();
        });
        videoView.setOnCompletionListener(player -> complete());
        // Returning true marks the error handled so VideoView shows no error dialog; complete()
        // ignores repeat calls from here and the countdown.
        videoView.setOnErrorListener((player, what, extra) -> {
            complete();
            return true;
        });
        return videoView;
    }
}
