/*
 * Runs the capture step of the camera flow. It gives a temporary file to the device's camera app
 * through the TakePicture contract, decodes the saved photo with the screen size, deletes the
 * file, and replaces itself with ZlCameraPreviewFragment in fl_fragment. The photo reaches the
 * preview only through the activity-scoped ZlCameraViewModel, so both fragments must belong to the
 * same activity. The camera opens by itself on first creation. Otherwise the user retries with the
 * take button, or presses close to finish the activity with RESULT_CANCELED.
 */
package com.taltevo.android.sdk.zlcamera

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.taltevo.android.utils.FileProviderUtil
import com.taltevo.android.utils.ImageUtils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.utils.manager.ZlFileManager
import java.io.File

/**
 * The capture step of [ZlCameraActivity]: takes a photo with the device's camera app, keeps it in
 * [ZlCameraViewModel.captureBitmap] and moves on to [ZlCameraPreviewFragment]. Cancelling the
 * camera leaves this screen, where the photo can be tried again or the camera closed.
 */
class ZlCameraCaptureFragment : Fragment() {

    private val activityViewModel: ZlCameraViewModel by activityViewModels()
    /**
     * The file the current launch writes to, set by each takePhoto before launching. It is kept
     * here because the result callback receives only a saved flag, not the path.
     */
    private var photoFile: File? = null

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = photoFile
        // A photo is used only when the camera app reports success and the file has bytes. A
        // cancel keeps this screen and its buttons showing.
        if (saved == true && file != null && file.length() > 0) {
            val metrics = resources.displayMetrics
            // The screen's width and height in pixels are the bounds passed to
            // ImageUtils.decodeFile, for example 1080 by 2340.
            val bitmap = ImageUtils.decodeFile(metrics.widthPixels, metrics.heightPixels, file)
            // The temporary file is removed once decoded, so from here the photo lives in the
            // bitmap.
            file.delete()
            // isAdded guards against a result that arrives after the fragment has left its
            // activity, when the shared view model and the fragment manager can't be reached.
            if (bitmap != null && isAdded) {
                // The previous photo is recycled first, so the view model holds only one capture
                // bitmap at a time.
                activityViewModel.clearCaptureBitmap()
                activityViewModel.captureBitmap = bitmap
                // commitAllowingStateLoss is used because the result can arrive after the activity
                // saved its state, and a plain commit would throw there.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment, ZlCameraPreviewFragment())
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Builds the screen in code with no layout file: a black background with two centred buttons.
     * It is what shows whenever the camera app is not on top.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        root.setBackgroundColor(0xFF000000.toInt())
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.VERTICAL
        buttons.gravity = Gravity.CENTER
        val take = Button(context)
        take.setText(com.taltevo.android.R.string.sdk_zlcamera_take_photo)
        take.setOnClickListener { takePhoto() }
        val close = Button(context)
        close.setText(com.taltevo.android.R.string.sdk_zlcamera_close)
        close.setOnClickListener {
            // Close reports RESULT_CANCELED to whoever started ZlCameraActivity.
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }
        buttons.addView(take)
        buttons.addView(close)
        root.addView(buttons, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation, so a fragment recreated from saved state does not open the
        // camera a second time.
        if (savedInstanceState == null) {
            takePhoto()
        }
    }

    private fun takePhoto() {
        val context = context ?: return
        // The name zlcamera_<current millis>.jpg gives each attempt its own file in the temp
        // folder.
        val file = ZlFileManager.getTempFile(context, "zlcamera_" + System.currentTimeMillis() + ".jpg")
        file.parentFile?.mkdirs()
        photoFile = file
        // The camera app gets a content Uri from the file provider rather than a path. When no Uri
        // can be made, nothing is launched.
        val uri: Uri = FileProviderUtil.fromFile(context, file) ?: return
        try {
            // launch throws when no app handles the capture intent. The user then gets a toast
            // instead of a crash.
            takePicture.launch(uri)
        } catch (e: Exception) {
            ToastManager.showToastShort(context, com.taltevo.android.R.string.sdk_zlcamera_no_camera)
        }
    }
}
