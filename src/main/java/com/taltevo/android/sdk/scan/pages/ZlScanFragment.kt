/*
 * Hosts a Huawei Scan Kit RemoteView camera preview inside a fragment and reports the first
 * decoded code to onScanListener as a ScanResult. onCreateView builds the binding and the
 * RemoteView, and every later lifecycle callback forwards to that RemoteView. onResume and onPause
 * set and clear the playBeep and vibrate flags that playBeepSoundAndVibrate checks. A
 * ScanFrameView button drives the torch.
 */
package com.taltevo.android.sdk.scan.pages

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.taltevo.android.sdk.scan.CodeType
import com.taltevo.android.sdk.scan.R
import com.taltevo.android.sdk.scan.databinding.SdkScanActivityZlBaseScanBinding
import com.taltevo.android.sdk.scan.model.ScanResult
import com.taltevo.android.sdk.scan.utils.ZlScanUtils
import com.taltevo.android.sdk.scan.widget.ScanFrameView
import com.huawei.hms.hmsscankit.RemoteView

/**
 * 华为Scan Kit SDK二维码扫码界面
 */
class ZlScanFragment : Fragment() {
    /**
     * Both are assigned in onCreateView; touching either earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: SdkScanActivityZlBaseScanBinding
    private lateinit var remoteView: RemoteView
    private var mediaPlayer: MediaPlayer? = null
    /**
     * These flags gate playBeepSoundAndVibrate: onResume re-enables them and onPause clears them,
     * so nothing sounds or vibrates while paused.
     */
    private var playBeep = true
    private var vibrate = true

    var onScanListener: OnScanListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = SdkScanActivityZlBaseScanBinding.inflate(layoutInflater)

        initRemoteView(savedInstanceState)
        initListeners()

        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()

        remoteView.onStart()
    }

    override fun onResume() {
        super.onResume()

        remoteView.onResume()

        playBeep = true
        vibrate = true
        val audioService = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioService?.ringerMode != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false
        }
        // This runs on every resume, but it only builds the player when none exists and the beep
        // is enabled at that moment.
        initBeepSound()
    }

    override fun onPause() {
        vibrate = false
        playBeep = false

        remoteView.onPause()

        super.onPause()
    }

    override fun onStop() {
        remoteView.onStop()

        super.onStop()
    }

    override fun onDestroy() {
        remoteView.onDestroy()

        super.onDestroy()
    }

    private fun initRemoteView(savedInstanceState: Bundle?) {
        // Set the layout parameters of the scanning view.
        val density = resources.displayMetrics.density
        val dm = resources.displayMetrics
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels
        // Centres a 300dp square on the screen. For example, density 3 on a 1080x2340 screen gives
        // 900px, which yields left 90, right 990, top 720 and bottom 1620.
        val scanFrameSize = (300 * density).toInt()
        val rect = Rect()
        rect.left = screenWidth / 2 - scanFrameSize / 2
        rect.right = screenWidth / 2 + scanFrameSize / 2
        rect.top = screenHeight / 2 - scanFrameSize / 2
        rect.bottom = screenHeight / 2 + scanFrameSize / 2

        // Initialize the scan view.
        remoteView = RemoteView.Builder().setContext(activity).setBoundingBox(rect).setContinuouslyScan(false).build()

        // Load the customized view to the activity.
        remoteView.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        viewBinding.flRemoteViewContainer.addView(remoteView, params)

        // Process the scanning result on the current activity or the activity of a callback function.
        remoteView.setOnLightVisibleCallback(RemoteView.OnLightVisibleCallBack { })
        remoteView.setOnResultCallback(RemoteView.OnResultCallback { result ->
            // Check the result.
            if (result != null && result.isNotEmpty() && result[0] != null) {
                // Turns the torch off and resets the frame view's flag before reporting, so the
                // button state matches the light.
                viewBinding.scanFrameView.isFlashlightOpened = false
                if (remoteView.lightStatus) {
                    remoteView.switchLight()
                }
                // A null originalValue is reported as an empty string, never null.
                val value = result[0].originalValue ?: ""
                val codeType = CodeType.transferFromHuaWei(result[0].scanType)
                onScanListener?.onScanResult(ScanResult(value, codeType))
            }
        })
    }

    private fun initListeners() {
        viewBinding.scanFrameView.onClickListener = object : ScanFrameView.OnClickListener {
            override fun onLightSwitchClick() {
                // The flag flips only when switchLight() returns true, so a failed toggle leaves
                // the state unchanged.
                if (remoteView.switchLight()) {
                    viewBinding.scanFrameView.isFlashlightOpened = !viewBinding.scanFrameView.isFlashlightOpened
                }
            }
        }
    }

    private fun initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            getActivity()?.setVolumeControlStream(AudioManager.STREAM_MUSIC)
            this.mediaPlayer = MediaPlayer()
            this.mediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // Rewinds after each play so the next start() replays from the beginning.
            this.mediaPlayer?.setOnCompletionListener {
                it.seekTo(0)
            }
            var assetFileDescriptor: AssetFileDescriptor? = null
            try {
                assetFileDescriptor = resources.openRawResourceFd(R.raw.sdk_scan_beep)
                this.mediaPlayer?.setDataSource(
                    assetFileDescriptor.fileDescriptor, assetFileDescriptor.startOffset, assetFileDescriptor.length
                )
                this.mediaPlayer?.setVolume(0.1f, 0.1f)
                this.mediaPlayer?.prepare()
            } catch (e: Exception) {
                // On any setup failure the field is dropped, so playBeepSoundAndVibrate then plays
                // nothing.
                this.mediaPlayer = null
            }

            // The descriptor is closed whether or not prepare succeeded.
            if (null != assetFileDescriptor) {
                try {
                    assetFileDescriptor.close();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The host calls this. It beeps only if a player was prepared and playBeep is set, and it
     * vibrates for 200 ms only while vibrate is set.
     */
    fun playBeepSoundAndVibrate() {
        if (playBeep) {
            mediaPlayer?.start()
        }
        if (vibrate) {
            val vibrator = activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(200)
        }
    }

    /**
     * Both methods touch the lateinit remoteView, so they require onCreateView to have run first.
     */
    fun startContinuouslyScan() {
        remoteView.resumeContinuouslyScan()
    }

    fun stopContinuouslyScan() {
        remoteView.pauseContinuouslyScan()
    }

    /**
     * Delegates to ZlScanUtils with the fragment's context, which is null while the fragment is
     * detached.
     */
    fun scanFromBitmap(bitmap: Bitmap?): ScanResult? {
        return ZlScanUtils.decodeFromBitmap(context, bitmap)
    }

    interface OnScanListener {

        fun onScanResult(result: ScanResult)

    }

}
