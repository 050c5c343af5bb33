/*
 * Same steps as BluetoothOpenRetryListener: on click, the activity's btOpenViewModel checks
 * Bluetooth status with true, then setupBtOpenViewModel runs.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.view.View
import com.taltevo.android.sdk.widget.MildClickListener

class BluetoothOpenRetryListener2(private val activity: MyKeyDetailActivity) : MildClickListener() {
    override fun onMildClick(v: View) {
        activity.btOpenViewModel.checkBluetoothStatus(true)
        activity.setupBtOpenViewModel()
    }
}
