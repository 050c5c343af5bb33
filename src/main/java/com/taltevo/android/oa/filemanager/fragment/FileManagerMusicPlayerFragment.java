/*
 * Plays the audio file at the path given in the arguments, with a view tree built in code. The
 * MediaPlayer is prepared asynchronously. Until it is prepared, the mPrepared flag keeps the
 * button, the seek bar and the progress display from touching it. While the player runs, a
 * main-thread runnable refreshes the seek bar and the time text every half second and stops
 * rescheduling itself when playback ends. onPause pauses playback, and onDestroyView releases the
 * player.
 */
package com.taltevo.android.oa.filemanager.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

import java.util.Locale;

/**
 * Plays a downloaded audio file: its name, a play / pause button and a seek bar with the played
 * and total time. Playback stops when the page goes to the background.
 */
public class FileManagerMusicPlayerFragment extends BaseFragment {

    /**
     * These argument keys are read back in onCreateView and onViewCreated, so newInstance is the
     * way to supply them.
     */
    private static final String KEY_FILE_PATH = "file_path";
    private static final String KEY_FILE_NAME = "file_name";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    /**
     * Set only by the prepared callback and cleared on destroy. MediaPlayer methods such as
     * getDuration must not be called before preparation, so every use is guarded by this flag.
     */
    private boolean mPrepared;
    private Button mBtnPlay;
    private SeekBar mSeekBar;
    private TextView mTvTime;

    public static FileManagerMusicPlayerFragment newInstance(String filePath, String fileName) {
        FileManagerMusicPlayerFragment fragment = new FileManagerMusicPlayerFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FILE_PATH, filePath);
        args.putString(KEY_FILE_NAME, fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = dp(24);
        root.setPadding(padding, padding, padding, padding);

        TextView tvName = new TextView(inflater.getContext());
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvName.setText(getArguments() == null ? null : getArguments().getString(KEY_FILE_NAME));
        root.addView(tvName);

        mSeekBar = new SeekBar(inflater.getContext());
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekParams.topMargin = dp(24);
        root.addView(mSeekBar, seekParams);

        mTvTime = new TextView(inflater.getContext());
        mTvTime.setGravity(Gravity.CENTER);
        mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        root.addView(mTvTime);

        mBtnPlay = new Button(inflater.getContext());
        mBtnPlay.setText(R.string.oa_file_play);
        // The button stays disabled until the prepared callback enables it, which keeps clicks
        // from starting an unprepared player.
        mBtnPlay.setEnabled(false);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        root.addView(mBtnPlay, buttonParams);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String filePath = getArguments() == null ? null : getArguments().getString(KEY_FILE_PATH);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                // The seek bar's range is the duration in milliseconds, so progress values are
                // seek positions directly.
                mSeekBar.setMax(mp.getDuration());
                mBtnPlay.setEnabled(true);
                updateProgress();
            });
            mPlayer.setOnCompletionListener(mp -> {
                mBtnPlay.setText(R.string.oa_file_play);
                // The runnable would stop on its own because isPlaying is now false. Removing it
                // here also drops a run already queued, and updateProgress then shows the final
                // position.
                mHandler.removeCallbacks(mProgressRunnable);
                updateProgress();
            });
            // Preparation runs off the main thread, and the prepared and completion callbacks are
            // delivered back to the main thread where they touch the views.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // When the data source fails, mPrepared stays false, so the button remains disabled
            // and the listeners below do nothing.
            showWarningTopTip(getString(R.string.oa_file_file_connot_opened));
        }

        mBtnPlay.setOnClickListener(v -> {
            if (!mPrepared) {
                return;
            }
            if (mPlayer.isPlaying()) {
                pause();
            } else {
                mPlayer.start();
                mBtnPlay.setText(R.string.oa_file_pause);
                // Starts the refresh loop, which keeps itself alive through postDelayed while the
                // player is playing.
                mHandler.post(mProgressRunnable);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check matters because updateProgress also sets the progress.
                // Without it, each refresh would seek the player to its own position.
                if (fromUser && mPrepared) {
                    mPlayer.seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayer != null && mPlayer.isPlaying()) {
                // The loop ends by itself when playback pauses or completes.
                mHandler.postDelayed(this, 500);
            }
        }
    };

    private void updateProgress() {
        // Also covers the window after onDestroyView, when mPlayer is null but a queued run might
        // still arrive.
        if (mPlayer == null || !mPrepared) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        mSeekBar.setProgress(position);
        mTvTime.setText(formatTime(position) + " / " + formatTime(mPlayer.getDuration()));
    }

    private void pause() {
        // The guards let this run safely from onPause before preparation finishes or after the
        // player is released.
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        if (mBtnPlay != null) {
            mBtnPlay.setText(R.string.oa_file_play);
        }
        mHandler.removeCallbacks(mProgressRunnable);
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The progress runnable is removed before the player is released, so no queued run uses
        // the released player.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        super.onDestroyView();
    }

    private static String formatTime(int millis) {
        // Whole seconds are truncated, so 125,900 ms shows as 02:05. The Math.max keeps a negative
        // position from showing negative digits.
        int seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int dp(int value) {
        // The cast truncates rather than rounds, so dp(24) at density 2.75 gives 66 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
