package com.taltevo.android.vendor.modual.address.ui.fragment.all.base

import androidx.appcompat.app.AlertDialog
import com.taltevo.aggregation.rest.FindNearByMixCommunityCommand
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.sdk.map.CoordinateConverter
import com.taltevo.android.sdk.map.listener.LocateResultListener
import com.taltevo.android.sdk.map.model.LocationMsg
import com.taltevo.android.vendor.modual.address.model.LocateState
import com.taltevo.rest.common.TrueOrFalseFlag
import java.lang.ref.WeakReference

/**
 * Receives the location for [BaseSwitchAllCommunityFragment] and asks for the nearby community. A
 * failed location offers to try again or to give up. The fragment is held weakly so a late result
 * does not keep it alive.
 */
internal class LocateResultListenerImpl(fragment: BaseSwitchAllCommunityFragment) : LocateResultListener {

    private val fragmentRef = WeakReference(fragment)

    override fun locateResult(locationMsg: LocationMsg?) {
        val fragment = fragmentRef.get() ?: return
        // One result per locate() call.
        fragment.ehMapHelper.stopLocate()
        if (!fragment.isAdded) {
            return
        }
        if (locationMsg != null && locationMsg.isSuccess) {
            // The map SDK gives GCJ-02; the nearby query takes BD-09ll.
            val latLng = CoordinateConverter.gcj02ToBd09ll(locationMsg.longitude, locationMsg.latitude)
            val command = FindNearByMixCommunityCommand().apply {
                longitude = latLng.longitude
                latitude = latLng.latitude
                if (TaltevoApp.getBaseConfig().isSaas) {
                    aggregationFlag = TrueOrFalseFlag.TRUE.code
                } else {
                    aggregationFlag = TrueOrFalseFlag.FALSE.code
                    namespaceId = TaltevoApp.getBaseConfig().namespace
                }
            }
            fragment.viewModel.updateLocateState(LocateState.ApiRequestCompleted)
            fragment.viewModel.findNearbyMixCommunityWithAggregation(command)
        } else {
            val activity = fragment.activity ?: return
            AlertDialog.Builder(activity)
                .setTitle(R.string.switch_address_locate_failed)
                .setMessage(R.string.switch_address_locate_retry_hint)
                .setCancelable(false)
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    fragment.viewModel.updateLocateState(LocateState.Cancel)
                }
                .setPositiveButton(R.string.switch_address_retry) { _, _ ->
                    fragment.locate()
                }
                .show()
        }
    }
}
