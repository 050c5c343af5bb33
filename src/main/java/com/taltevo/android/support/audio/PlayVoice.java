/*
 * Plays voice clips from local files or http(s) URLs, downloading remote clips to a cache path
 * before they play. play() creates or reuses one MediaPlayer under mLock. It then either plays a
 * cached or local file at once, or queues the URL for a background DownLoadThread. When a download
 * finishes, try2Play posts to MHandler, which plays the cached file only if that URL is still
 * mPath. stopPlay releases the player, restores the ImageView icon and reports onStop.
 * Proximity-sensor readings switch output between speaker and earpiece and take or drop a
 * screen-off wake lock.
 */
package com.taltevo.android.support.audio;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.FileUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PlayVoice {

	private static final String TAG = PlayVoice.class.getSimpleName();
	
	private AnimationDrawable mAnimationDrawable;
	private OnVoiceStatusChanged mStatusChangedListener;
	private ImageView mImageView;
	/**
	 * Monitor for creating, releasing and querying mMediaPlayer; a zero-length array serves only
	 * as a lock object.
	 */
	private byte[] mLock = new byte[0];
	private Context mContext;
	private MediaPlayer mMediaPlayer;
	/**
	 * Milliseconds from the last successful prepare; stopPlay leaves it set, so getAudioDuration
	 * still returns the last clip's length.
	 */
	private int mDuration;

	/**
	 * True when play got position 0; it picks the voice_right animation and the "myself" icon,
	 * otherwise the left animation and the "others" icon.
	 */
	private boolean mPositionFlag;
	private AudioManager mAudioManager;
	private String mPath;
	/* 音频下载目录 */
	private String mDownloadDir;
	
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	
	/**
	 * Holds PlayVoice weakly and runs on the Looper of the thread that built PlayVoice. Message
	 * contents are ignored: every message replays the current mPath from its cache path.
	 */
	private static class MHandler extends Handler {
		WeakReference<PlayVoice> reference;

		public MHandler(PlayVoice playVoice) {
			reference = new WeakReference<PlayVoice>(playVoice);
		}

		@Override
		public void handleMessage(Message msg) {
			final PlayVoice playVoice = reference.get();
			playVoice.playLocallyFile(playVoice.url2LocallyPath( reference.get().mPath));
		}
	}

	private Handler mMainHandler = new MHandler(this);
	
	public PlayVoice(Context context, String downloadDir) {
		mContext = context;
		mDownloadDir = downloadDir;
		mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
	}

	public void quit() {
		stopPlay();
		if (mDownLoadThread != null) {
			mDownLoadThread.mActive = false;
			mDownLoadThread.interrupt();
			mDownLoadThread = null;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		quit();
		super.finalize();
	}

	public boolean play(String url, Object holder, OnVoiceStatusChanged statusChanged) {
		return play(url, holder, null, 0, statusChanged);
	}

	/**
	 * Tapping the same holder while it plays stops it and returns false, so repeated taps toggle.
	 * Returns true once sound starts or a download is queued, and false when the file is missing
	 * or empty or prepare fails.
	 */
	public boolean play(String url, Object holder, ImageView imageView, int position, OnVoiceStatusChanged statusChanged) {
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying()) {
				stopPlay();
				if (mHolder == holder) {
					return false;
				}
			}
		}
		mHolder = holder;
		mStatusChangedListener = statusChanged;
		mPath = url;
		ELog.d(TAG, "play " + url);
		mImageView = imageView;
		mPositionFlag = position == 0;
		// stopPlay releases and nulls the player, so the first play after any stop builds a fresh
		// instance with both listeners attached.
		synchronized (mLock) {
			if (mMediaPlayer == null) {
				mMediaPlayer = new MediaPlayer();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
				mMediaPlayer.setOnErrorListener(mOnErrorListener);
			}
			initAudioManager();
		}
		
		// A "http" prefix also covers "https". Cached copies play directly; missing ones are
		// downloaded first.
		if (url.startsWith("http")) {
			// play locally file
			String localPath = url2LocallyPath(url);
			if (new File(localPath).exists()) {
				playLocallyFile(localPath);
				// playLocallyFile reports failure through stopPlay rather than by throwing, so
				// success is read back from isPlaying.
				if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
					return true;
				}
			} else {
				// load file
				prepareLoad(url);
				// True here means only that the download is queued; the sound starts later,
				// through try2Play.
				return true;
			}
		} else {
			playLocallyFile(url);
			if(mMediaPlayer != null && mMediaPlayer.isPlaying()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Turns an http(s) URL into downloadDir/A/B/md5(url), where A and B are characters 0–2 and 3–5
	 * of String.valueOf(url.hashCode()). For example, hash -123456789 gives folders "-12" and
	 * "345". Other paths come back unchanged.
	 */
	private String url2LocallyPath(String url) {
		if ((url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:"))) {
			String fileName = String.valueOf(url.hashCode());
			StringBuilder localFilePath = new StringBuilder();
			localFilePath.append(mDownloadDir);
			localFilePath.append("/");
			localFilePath.append(fileName.subSequence(0, 3));
			localFilePath.append("/");
			localFilePath.append(fileName.subSequence(3, 6));
			localFilePath.append("/");
			localFilePath.append(EncryptUtils.digestMD5(url));
			return localFilePath.toString();
		}
		return url;
	}

	private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			stopPlay();
		}
	};

	/**
	 * Returning true marks the error as handled, so MediaPlayer does not also call the completion
	 * listener.
	 */
	private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			stopPlay();
			return true;
		}
	};

	private void playLocallyFile(String path) {
		ELog.d(TAG, "playLocallyFile " + path);
		if (path.startsWith("file://")) {
			path = path.substring(7);
		}
		File file = new File(path);
		if (!file.exists() || file.length() == 0) {
			if (mStatusChangedListener != null) {
				mStatusChangedListener.onStop();
			}
			return;
		}

		try {
			// prepare() is synchronous, so the duration is known before onPrepare. It also blocks
			// the calling thread while it decodes.
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mDuration = mMediaPlayer.getDuration();
			if (mStatusChangedListener != null) {
				mStatusChangedListener.onPrepare(mDuration);
			}
			mMediaPlayer.start();

			if (mImageView != null) {
				// The drawable stays cached until stopPlay clears it, so the direction chosen
				// first holds until then.
				if (mAnimationDrawable == null) {
					if (mPositionFlag) {
						mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(mImageView.getContext(), R.drawable.voice_right);
					} else {
						mAnimationDrawable = (AnimationDrawable) ContextCompat.getDrawable(mImageView.getContext(), R.drawable.voice_left);
					}
				}
				mImageView.setImageDrawable(mAnimationDrawable);
				mAnimationDrawable.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastManager.showToastShort(mContext, R.string.toast_media_cannot_play);
			stopPlay();
		}
	}

	/**
	 * Stops, resets and releases under the lock, then nulls the field. The icon reset and the
	 * onStop callback run on every call, even when nothing was playing.
	 */
	public void stopPlay() {
		synchronized (mLock) {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.reset();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
		if (mImageView != null) {
			// 恢复图片
			if (mPositionFlag) {  //我发的图片恢复
				mImageView.setImageResource(R.drawable.message_chat_myself_voice3_icon);
			} else {
				mImageView.setImageResource(R.drawable.message_chat_others_voice3_icon);
			}
		}
		if (mAnimationDrawable != null) {
			mAnimationDrawable.stop();
			mAnimationDrawable = null;
		}

		if (mStatusChangedListener != null) {
			mStatusChangedListener.onStop();
		}
	}

	public interface OnVoiceStatusChanged {
		public void onPrepare(int length);

		public void onStop();
	}

	/**
	 * Called from the download thread after each file finishes. It ignores URLs other than the
	 * latest play target and posts to MHandler so playback starts on its thread.
	 */
	public void try2Play(String url) {
		if (!url.equals(mPath)) {
			return;
		}
		mMainHandler.sendEmptyMessage(0);
	}

	private DownLoadThread mDownLoadThread;
	private ArrayList<String> mUrlList;
	private Object mHolder;

	/**
	 * Skips empty URLs, files already cached and URLs already queued. It starts the worker thread
	 * once and wakes it for each new URL.
	 */
	public void prepareLoad(final String url) {
		if (Utils.isNullString(url)) {
			return;
		}

		String path = url2LocallyPath(url);
		if (new File(path).exists()) {
			return;
		}

		if (mUrlList == null) {
			mUrlList = new ArrayList<String>();
		}

		if (mUrlList.contains(url)) {
			return;
		}

		mUrlList.add(url);

		if (mDownLoadThread == null) {
			mDownLoadThread = new DownLoadThread();
			mDownLoadThread.start();
		}
		mDownLoadThread.notifyDirty();
	}

	/**
	 * Takes URLs from the head of the queue and downloads each one to its cache path. The entry is
	 * removed only after the download, then offered to try2Play. The thread waits on its own
	 * monitor while the queue is empty.
	 */
	private class DownLoadThread extends Thread {
		private volatile boolean mActive = true;

		@Override
		public void run() {
			while (mActive) {
				if (mUrlList.size() == 0) {
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
							ELog.w(TAG, "unexpected interrupt: ");
							Thread.currentThread().interrupt();
						}
						// After waking, the loop rechecks mActive and the queue; quit() clears
						// mActive so the loop ends.
						continue;
					}
				}

				String url = mUrlList.get(0);
				String path = url2LocallyPath(url);
				FileUtils.downLoadFile(url, path);
				if (mUrlList != null && mUrlList.size() > 0) {
					mUrlList.remove(0);
				}
				try2Play(url);
			}

			// Pending URLs are dropped when the thread exits.
			mUrlList.clear();
		}

		public synchronized void notifyDirty() {
			notifyAll();
		}
	}

	public int getAudioDuration() {
		return mDuration;
	}

	public int getCurrentPosition() {
		synchronized (mLock) {
			if(mMediaPlayer == null){
				return 0;
			}
			return mMediaPlayer.getCurrentPosition();
		}
	}

	public boolean isPlaying() {
		synchronized (mLock) {
			if(mMediaPlayer == null){
				return false;
			}
			return mMediaPlayer.isPlaying();
		}
	}

	private void initAudioManager() {
		mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		mAudioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 距离传感器，当手机距离耳朵小于某个值时，把声音播放模式由扩音模式改为听筒模式，触发灭屏条件
	 */
	public void setAudioMode(Sensor sensor, float value) {
		// With a wired headset plugged in, output routing is left alone.
		if (mAudioManager.isWiredHeadsetOn()) {
			return;
		}
		if (isPlaying()) {
			// Proximity sensors report their maximum range when nothing is near. Any smaller value
			// counts as "at the ear" and switches to the earpiece with the screen off. When
			// nothing is playing, output is always the speaker with the screen on.
			if (value == sensor.getMaximumRange()) {
				changeToSpeakerMode();
				setScreenOn();
			} else {
				changeToEarpieceMode();
				setScreenOff();
			}
		} else {
			changeToSpeakerMode();
			setScreenOn();
		}
	}

	public void changeToEarpieceMode() {
		mAudioManager.setSpeakerphoneOn(false);
		// Also raises the music stream to its maximum; flags 0 means no volume UI is shown.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
	}

	public void changeToHeadsetMode() {
		mAudioManager.setSpeakerphoneOn(false);
	}

	public void changeToSpeakerMode() {
		mAudioManager.setSpeakerphoneOn(true);
	}

	private void initWakeLock() {
		if (mPowerManager == null) {
			mPowerManager = (PowerManager) mContext.getApplicationContext().getSystemService(Context.POWER_SERVICE);
		}
		if (mWakeLock == null && mPowerManager != null) {
			// While acquired, this lock turns the screen off whenever the proximity sensor detects
			// something near.
			mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
		}
	}

	private void setScreenOff() {
		initWakeLock();
		// Each "near" reading acquires again. setScreenOn turns off reference counting so that one
		// release frees the lock.
		mWakeLock.acquire();
	}

	private void setScreenOn() {
		initWakeLock();
		if (mWakeLock != null) {
			// 关闭引用计数，一次 release 即可释放
			mWakeLock.setReferenceCounted(false);
			mWakeLock.release();
			// Cleared so the next setScreenOff builds a new lock.
			mWakeLock = null;
		}
	}

	/**
	 * 调节音量
	 */
	public void raiseVolume() {
		int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Steps up only below the maximum; FLAG_SHOW_UI shows the system volume bar.
		if (current < max) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
	}

	public void lowerVolume() {
		int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Steps down only while the volume is above zero.
		if (current > 0) {
			mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
	}
}
