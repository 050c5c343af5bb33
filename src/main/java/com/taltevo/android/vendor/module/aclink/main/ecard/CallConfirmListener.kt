/*
 * On click, shows a confirmation dialog whose message text is also the value passed to
 * DeviceUtils.call if the call button is pressed.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DeviceUtils
import com.taltevo.android.vendor.module.aclink.R

class CallConfirmListener(private val activity: MyKeyDetailActivity, private val message: String) : MildClickListener() {
    override fun onMildClick(v: View) {
        // Cancel has a null listener, so it just closes the dialog; only the call button dials.
        AlertDialog.Builder(activity as Context)
            .setTitle(R.string.aclink_dialog_title_hint)
            .setMessage(message)
            .setNegativeButton(R.string.aclink_cancel, null)
            .setPositiveButton(R.string.aclink_call) { _, _ ->
                DeviceUtils.call(activity, message)
            }
            .create().show()
    }
}
