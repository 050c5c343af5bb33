package com.taltevo.android.vendor.modual.address.ui.fragment.all.base

import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.vendor.modual.address.model.LocateState
import java.lang.ref.WeakReference

/**
 * Answer to the location permission request of [BaseSwitchAllCommunityFragment] (request code 1):
 * a grant locates again, a denial gives up locating.
 */
internal class PermissionListenerImpl(fragment: BaseSwitchAllCommunityFragment) : PermissionUtils.PermissionListener {

    private val fragmentRef = WeakReference(fragment)

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            fragmentRef.get()?.locate()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        if (requestCode == REQUEST_CODE_LOCATION) {
            fragmentRef.get()?.viewModel?.updateLocateState(LocateState.Cancel)
        }
    }

    private companion object {
        const val REQUEST_CODE_LOCATION = 1
    }
}
