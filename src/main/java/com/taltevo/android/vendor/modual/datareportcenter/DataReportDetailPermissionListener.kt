/*
 * Bridges permission results for the data report detail screen: a grant is broadcast on the
 * default EventBus with its request code, and a denial opens the permission dialog for the same
 * code.
 */
package com.taltevo.android.vendor.modual.datareportcenter

import com.taltevo.android.R
import com.taltevo.android.browser.event.PermissionGrantedEvent
import com.taltevo.android.utils.PermissionUtils
import org.greenrobot.eventbus.EventBus

class DataReportDetailPermissionListener(val activity: DataReportDetailActivity): PermissionUtils.PermissionListener {
    override fun onPermissionGranted(requestCode: Int) {
        EventBus.getDefault().post(PermissionGrantedEvent(requestCode))
    }

    override fun onPermissionDenied(requestCode: Int) {
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, activity, requestCode)
    }
}
