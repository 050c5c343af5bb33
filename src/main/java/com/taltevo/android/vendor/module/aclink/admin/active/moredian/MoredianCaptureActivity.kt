/*
 * Scans QR codes and sends each non-empty result to one of two server requests. Text containing
 * "moredian" goes to activation, using the ThirdPartActivingCommand parsed from the "data" extra.
 * Any other text is wrapped as JSON qrInfo and sent to fetch a dynamic password, which is the
 * second config code. On success the scanner opens the success screen or ConfigCodeActivity and
 * finishes. On failure it shows a dialog with the exception message. Both launchers start the
 * scanner only after the camera permission check passes.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand
import com.taltevo.android.sdk.scan.model.ScanResult
import com.taltevo.android.support.qrcode.ZlBaseCaptureV2Activity
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.MoredianViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class MoredianCaptureActivity : ZlBaseCaptureV2Activity() {

    /**
     * This is null unless the activity was started with the "data" extra. Activation does nothing
     * while it is null.
     */
    private var cmd: ThirdPartActivingCommand? = null
    private val viewModel by viewModels<MoredianViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra("data")) {
            val data = intent.getStringExtra("data")
            // A missing string is passed as empty rather than null.
            cmd = GsonHelper.fromJson(data ?: "", ThirdPartActivingCommand::class.java)
        }
    }

    override fun handleDecode(result: ScanResult) {
        // An empty decode restarts scanning, so the camera keeps looking instead of stalling.
        if (!Utils.isNullString(result.value)) {
            playBeepSoundAndVibrate()
            Timber.d("QRCode obj.text: %s", result.value)
            val value = result.value
            // For example, "xmoredian1" goes to activation, while "12345" goes to the config-code
            // request.
            if (isMoredianUrl(value)) {
                activeMoredian(value)
            } else {
                configMoredian(value)
            }
        } else {
            startContinuouslyScan()
        }
    }

    private fun isMoredianUrl(url: String): Boolean {
        if (Utils.isNullString(url)) {
            return false
        }
        // The match is case-sensitive, so text containing only "MOREDIAN" goes to configMoredian.
        return url.contains("moredian")
    }

    /**
     * 通过扫描的url激活设备
     */
    private fun activeMoredian(url: String) {
        if (!TextUtils.isEmpty(url)) {
            cmd?.let {
                // The scanned URL replaces customInfo on the stored command as a one-element list.
                // The request then sends the whole command.
                it.customInfo = arrayListOf(url)
                // Each scan creates a new request and observer bound to this activity's lifecycle.
                viewModel.thirdPartActiving(this, cmd!!).observe(this, {
                    Timber.i(it.toString())
                    if (it.isSuccess) {
                        // The command name, or an empty string, goes to the success screen.
                        // finish() then removes the scanner from the back stack.
                        QRActiveSuccessActivity.actionActivity(this, cmd?.name ?: "")
                        finish()
                    } else {
                        val exception = it.exceptionOrNull()
                        Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                        val dialog = AlertDialog.Builder(this)
                                .setMessage(exception?.message)
                                .setPositiveButton(R.string.aclink_known, null)
                                .create()
                        dialog.show()
                    }
                })
            }
        }
    }

    /**
     * 通过扫描的url获取二次配码
     */
    private fun configMoredian(url: String) {
        val cmd = ThirdPartCustomConfigCommand()
        //获取摩迪dynamicPwd
        cmd.doorType = DoorAccessType.MOREDIAN.code
        // The scanned text "abc" becomes params {"qrInfo":"abc"}, and JSONObject escapes any
        // quotes in it.
        val jsonObject = JSONObject()
        var params: String
        try {
            jsonObject.put("qrInfo", url)
            params = jsonObject.toString()
            cmd.params = params
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        viewModel.getDynamicPwd(this, cmd).observe(this, {
            Timber.i(it.toString())
            if (it.isSuccess) {
                // If the request succeeds but the result is null or empty, nothing happens and the
                // scanner stays open.
                val result = it.getOrNull()?.response?.result
                if (!TextUtils.isEmpty(result)) {
                    //获取到二次配码，跳转页面并将配码传递给该页面
                    ConfigCodeActivity.actionActivity(this, result!!)
                    finish()
                }
            } else {
                val exception = it.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                val dialog = AlertDialog.Builder(this)
                        .setMessage(exception?.message ?: "")
                        .setPositiveButton(R.string.aclink_known, null)
                        .create()
                dialog.show()
            }
        })
    }

    companion object {
        /**
         * 扫码二次配码
         */
        @JvmStatic
        fun actionActivity(activity: Activity) {
            // Nothing is started when checkCameraPermission returns false.
            if (checkCameraPermission(activity)) {
                val intent = Intent(activity, MoredianCaptureActivity::class.java)
                activity.startActivity(intent)
            }
        }

        //扫码激活
        fun actionActivity(activity: Activity, cmd: String) {
            if (checkCameraPermission(activity)) {
                val intent = Intent(activity, MoredianCaptureActivity::class.java)
                intent.putExtra("data", cmd)
                activity.startActivity(intent)
            }
        }
    }
}
