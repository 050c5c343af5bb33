package com.taltevo.android.vendor.main.fragment.setting

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.developer.Controller
import com.taltevo.android.developer.ELog
import com.taltevo.android.sdk.widget.compose.ZlDesign
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.utils.manager.ZlFileManager
import com.taltevo.android.volley.vendor.UploadRequest
import com.taltevo.android.volley.vendor.UploadRestCallback
import com.taltevo.android.volley.vendor.response.UploadRestResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.resume

/*
 * The steps of the long-running actions of the settings pages (clearing the cache, uploading the
 * problem log). The pages run them in order: prepare on the main thread, the work on an IO
 * thread, finish on the main thread.
 */

private const val TAG = "SettingBackgroundTasks"

/**
 * Before the cache is cleared: the page shows its progress.
 */
fun prepareClearCache(fragment: BaseFragment) {
    fragment.showProgress()
}

/**
 * Deletes the app's cached files (internal and external; the MMKV storage is kept).
 *
 * @return true when something went wrong, including a page that is no longer attached
 */
fun clearCacheFiles(fragment: BaseFragment): Boolean {
    val context = fragment.context ?: return true
    return try {
        !ZlFileManager.clearAppCache(context)
    } catch (e: Exception) {
        ELog.e(TAG, "clearing the cache failed", e)
        true
    }
}

/**
 * After the cache was cleared: hides the progress and tells the user how it went.
 */
fun finishClearCache(fragment: BaseFragment, haveError: Boolean) {
    fragment.hideProgress()
    val context = fragment.context ?: return
    ToastManager.show(context, if (haveError) R.string.clear_cache_failed else R.string.offline_cache_cleared)
}

/**
 * Before the log is uploaded: the page shows its progress.
 */
fun prepareLogUpload(fragment: BaseFragment) {
    fragment.showProgress()
}

/**
 * Adds the user's description to the log file and uploads the file. Returns once the upload has
 * finished, after [completionCallback] was told whether it succeeded.
 */
suspend fun uploadLogInBackground(completionCallback: (Boolean) -> Unit, fragment: BaseFragment, msg: String) {
    val context = fragment.context
    if (context == null) {
        completionCallback(false)
        return
    }
    if (msg.isNotBlank()) {
        ELog.logToFile(TAG, "problem description: $msg")
    }
    val logFile = File(Controller.OUT_PATH_LOG)
    if (!logFile.exists() || logFile.length() == 0L) {
        completionCallback(false)
        return
    }
    // The request is queued and answered on the main thread; this coroutine waits for the answer.
    val success = withContext(Dispatchers.Main) {
        suspendCancellableCoroutine { continuation ->
            val request = UploadRequest(context, logFile.absolutePath, object : UploadRestCallback {
                override fun onUploadComplete(request: UploadRequest?, response: UploadRestResponse?) {
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }

                override fun onUploadFailed(request: UploadRequest?, errDesc: String?) {
                    ELog.w(TAG, "log upload failed: $errDesc")
                    if (continuation.isActive) {
                        continuation.resume(false)
                    }
                }
            })
            val volleyRequest = request.call()
            continuation.invokeOnCancellation { volleyRequest?.cancel() }
        }
    }
    completionCallback(success)
}

/**
 * After the upload: hides the progress; on success the page is closed, otherwise it stays for
 * another try.
 */
fun finishLogUpload(fragment: BaseFragment, isSuccess: Boolean) {
    fragment.hideProgress()
    val context = fragment.context ?: return
    if (isSuccess) {
        ToastManager.show(context, R.string.problem_diagnosis_upload_success)
        fragment.activity?.finish()
    } else {
        ToastManager.show(context, R.string.problem_diagnosis_upload_failed)
    }
}

/**
 * Decoration of the problem description field: a grey hint while the field is empty, drawn under
 * the text field itself.
 */
@Composable
fun innerTextFieldDecoration(description: String, innerTextField: @Composable () -> Unit) {
    Box {
        if (description.isEmpty()) {
            Text(
                text = stringResource(id = R.string.problem_diagnosis_input_hint),
                style = TextStyle(
                    color = colorResource(id = R.color.sdk_color_black_light_opaque_more),
                    fontSize = ZlDesign.FontSize.Large
                )
            )
        }
        innerTextField()
    }
}
