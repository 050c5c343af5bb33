/*
 * Plays the video file at the path given in the arguments in a VideoView centred on a black frame,
 * with the system MediaController attached. Playback starts as soon as the view is created when a
 * path is present. Errors show a warning tip. The fragment pauses in onPause and stops playback
 * and drops the view in onDestroyView.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

/**
 * Plays a downloaded video file with the system media controls; it pauses when the page goes to
 * the background.
 */
public class FileManagerVideoFragment extends BaseFragment {

    private static final String KEY_FILE_PATH = "file_path";
    private static final String KEY_FILE_NAME = "file_name";

    /**
     * Set in onCreateView and nulled in onDestroyView, which is why the lifecycle methods check it
     * for null.
     */
    private VideoView mVideoView;

    public static FileManagerVideoFragment newInstance(String filePath, String fileName) {
        FileManagerVideoFragment fragment = new FileManagerVideoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        args.putString(KEY_FILE_NAME, fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(inflater.getContext());
        root.addView(mVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String filePath = getArguments() == null ? null : getArguments().getString(KEY_FILE_PATH);
        MediaController controller = new MediaController(view.getContext());
        // The controller's bar is positioned relative to the video view.
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            showWarningTopTip(getString(R.string.oa_file_file_connot_opened));
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog on top of the tip.
            return true;
        });
        // With no path nothing is loaded, and the page stays black with no message.
        if (filePath != null) {
            mVideoView.setVideoPath(filePath);
            // Calling start before preparation finishes is allowed, because VideoView begins
            // playing once the file is ready.
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mVideoView != null) {
            // Stopping playback frees the underlying player. Nulling the field makes a later
            // onPause skip the view.
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        super.onDestroyView();
    }
}
