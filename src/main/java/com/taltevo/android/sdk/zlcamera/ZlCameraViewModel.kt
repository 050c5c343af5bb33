package com.taltevo.android.sdk.zlcamera

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel

/**
 * The state the camera screens share: the options the caller passed and the photo just taken.
 */
class ZlCameraViewModel : ViewModel() {

    /** Whether the preview offers editing the photo. */
    var editable: Boolean = true

    /** Where the finished photo is copied; null to return the saved album file's path. */
    var outputPath: String? = null

    /** The camera to start with, a CameraCharacteristics LENS_FACING value (1 is the back camera). */
    var cameraFacing: Int = 1

    var hideCameraSwitchButton: Boolean = false

    /** The photo taken, shown by the preview; null once used or cleared. */
    var captureBitmap: Bitmap? = null

    fun clearCaptureBitmap() {
        captureBitmap?.let {
            if (!it.isRecycled) it.recycle()
        }
        captureBitmap = null
    }

    override fun onCleared() {
        clearCaptureBitmap()
        super.onCleared()
    }
}
