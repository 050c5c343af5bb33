package com.taltevo.android.vendor.modual.workflow

import android.app.Activity
import com.taltevo.android.R
import com.taltevo.android.rest.org.FindArchivesContactRequest
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest
import com.taltevo.android.vendor.modual.workflow.rest.ListAheadFlowNodesRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.corebase.rest.flow.FlowListAheadFlowNodesRestResponse
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse

/**
 * The answers to the requests of [FireButtonActivity]: the earlier nodes a reject can go to (none
 * is told to the user; the node picker loads them with their names), the button fired (the screen
 * closes with RESULT_OK) and the user's contact (its detail id, then the transfer picker opens).
 */
class FireButtonRestCallback(private val activity: FireButtonActivity) : RestCallback {

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        if (activity.isFinishing) {
            return true
        }
        when (request) {
            is ListAheadFlowNodesRequest -> {
                val nodes = (response as? FlowListAheadFlowNodesRestResponse)?.response
                if (nodes.isNullOrEmpty()) {
                    ToastManager.show(activity, R.string.workflow_no_node_to_reject)
                }
            }
            is FireButtonRequest -> {
                ToastManager.show(activity, R.string.workflow_fire_success)
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            is FindArchivesContactRequest -> {
                val contact = (response as? FindArchivesContactRestResponse)?.response
                if (contact != null) {
                    activity.mDetailId = contact.detailId
                    activity.transferProcessor()
                }
            }
        }
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean = false

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (state == RestRequestBase.RestState.RUNNING) {
            activity.showProgress()
        } else {
            activity.hideProgress()
        }
    }
}
