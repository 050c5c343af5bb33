package com.taltevo.android.support.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.taltevo.android.R;
import com.taltevo.android.message.conversation.widget.VolumeDialog;
import com.taltevo.android.sdk.widget.ZLInputView;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.communityforum.view.ForumInputView;

import java.io.File;

/**
 * The "hold to talk" button of the input bars: records a voice message into the save folder
 * while held, shows the volume in a {@link VolumeDialog}, and hands the finished recording to the
 * input view. Recordings shorter than a second are dropped.
 */
public class RecordButton extends AppCompatButton {

    private static final String TAG = "RecordButton";
    private static final long MIN_LENGTH_MS = 1000;
    private static final long MAX_LENGTH_MS = 60_000;

    /** Where the finger went down (or last switched between send and cancel), in view pixels. */
    public int mYpositon;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mSaveDirPath;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private VolumeDialog mDialog;

    private final Runnable mVolumeUpdater = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            if (mDialog != null) {
                int amplitude = 0;
                try {
                    amplitude = mRecorder.getMaxAmplitude();
                } catch (RuntimeException ignored) {
                    // not recording yet
                }
                int level = Math.min(VolumeDialog.MAX_LEVEL, amplitude * VolumeDialog.MAX_LEVEL / 20000);
                mDialog.setVolume(level);
            }
            mHandler.postDelayed(this, 100);
        }
    };

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The folder the recordings are written to. */
    public void setSaveDirPath(String saveDirPath) {
        mSaveDirPath = saveDirPath;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mYpositon = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Starts recording; the dialog shows the volume until the recording ends. */
    public void initDialogAndStartRecord(VolumeDialog dialog) {
        mDialog = dialog;
        stopRecorder();
        File dir = new File(mSaveDirPath == null ? getContext().getCacheDir().getAbsolutePath() : mSaveDirPath);
        dir.mkdirs();
        mFile = new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new MediaRecorder(getContext()) : new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.setMaxDuration((int) MAX_LENGTH_MS);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mHandler.post(mVolumeUpdater);
        } catch (Exception e) {
            Log.w(TAG, "cannot record", e);
            stopRecorder();
            deleteFile();
            ToastManager.showToastShort(getContext(), R.string.support_record_failed);
        }
    }

    /** Ends the recording and sends it through the input view. */
    public void finishRecord(ZLInputView inputView) {
        File file = finish();
        if (file != null && inputView != null) {
            inputView.sendRecord(file.getAbsolutePath(), seconds());
        }
    }

    /** Ends the recording and sends it through the input view. */
    public void finishRecord(ForumInputView inputView) {
        File file = finish();
        if (file != null && inputView != null) {
            inputView.sendRecord(file.getAbsolutePath(), seconds());
        }
    }

    /** Ends the recording and throws it away. */
    public void cancelRecord() {
        stopRecorder();
        deleteFile();
    }

    private int mLastSeconds;

    private int seconds() {
        return mLastSeconds;
    }

    /** Stops recording; the file when it is long enough, else null (and a "too short" toast). */
    private File finish() {
        boolean recording = mRecorder != null;
        long length = System.currentTimeMillis() - mStartTime;
        stopRecorder();
        if (!recording || mFile == null || !mFile.exists()) {
            return null;
        }
        if (length < MIN_LENGTH_MS) {
            deleteFile();
            ToastManager.showToastShort(getContext(), R.string.support_record_too_short);
            return null;
        }
        mLastSeconds = (int) Math.max(1, Math.min(MAX_LENGTH_MS, length) / 1000);
        File file = mFile;
        mFile = null;
        return file;
    }

    private void stopRecorder() {
        mHandler.removeCallbacks(mVolumeUpdater);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException ignored) {
                // stopped right after start: no data was written
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void deleteFile() {
        if (mFile != null) {
            mFile.delete();
            mFile = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelRecord();
        super.onDetachedFromWindow();
    }
}
