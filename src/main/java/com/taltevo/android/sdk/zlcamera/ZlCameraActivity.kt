package com.taltevo.android.sdk.zlcamera

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's camera: takes a photo, shows it for retaking, editing or accepting, and returns
 * RESULT_OK with the photo's path in the extra "output_path".
 *
 * Extras: "output_path" (where to write the photo; when absent the photo saved to the album is
 * returned), "camera_facing" (1 back, 0 front), "hide_camera_switchbutton" and "editable"
 * (default true).
 */
class ZlCameraActivity : AppCompatActivity() {

    private val viewModel: ZlCameraViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            viewModel.outputPath = it.getStringExtra(KEY_OUTPUT_PATH)
            viewModel.cameraFacing = it.getIntExtra(KEY_CAMERA_FACING, 1)
            viewModel.hideCameraSwitchButton = it.getBooleanExtra(KEY_HIDE_CAMERA_SWITCH_BUTTON, false)
            viewModel.editable = it.getBooleanExtra(KEY_EDITABLE, true)
        }
        val container = FrameLayout(this)
        container.id = R.id.fl_fragment
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_fragment, ZlCameraCaptureFragment())
                .commit()
        }
    }

    companion object {
        const val KEY_OUTPUT_PATH = "output_path"
        const val KEY_CAMERA_FACING = "camera_facing"
        const val KEY_HIDE_CAMERA_SWITCH_BUTTON = "hide_camera_switchbutton"
        const val KEY_EDITABLE = "editable"
    }
}
