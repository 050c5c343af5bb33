/*
 * On click, has the activity's btOpenViewModel check Bluetooth status with true, then calls the
 * activity's setupBtOpenViewModel.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.view.View
import com.taltevo.android.sdk.widget.MildClickListener

class BluetoothOpenRetryListener(private val activity: MyKeyDetailActivity) : MildClickListener() {
    override fun onMildClick(v: View) {
        activity.btOpenViewModel.checkBluetoothStatus(true)
        activity.setupBtOpenViewModel()
    }
}
