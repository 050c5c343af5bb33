/*
 * Helpers shared by the workflow ViewModels. send connects a RestRequestBase to LiveData state and
 * a Result callback, then queues it under a tag. That tag is what RestRequestManager.cancelAll
 * uses in the ViewModels' onCleared. loadRunningTransferRules builds a transfer-rule request from
 * the chosen users and sends it this way.
 */
package com.taltevo.android.vendor.modual.workflow.viewmodel

import androidx.lifecycle.MutableLiveData
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.task.rest.GetRunningTaskTransferRuleRestResponse
import com.taltevo.android.vendor.modual.task.rest.RunningTaskTransferRuleRequest
import com.taltevo.android.vendor.modual.task.rest.RunningTaskTransferRulesDTO
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import org.eclipse.jetty.http.HttpException

/**
 * Sends the request tagged with [tag]; its state goes to [state], the answer (the error, or a QUIT
 * without answer, as a failure) to [onResult], on the main thread.
 */
internal fun RestRequestBase.send(
    tag: Any,
    state: MutableLiveData<RestRequestBase.RestState>,
    onResult: (Result<RestResponseBase?>) -> Unit
) {
    // The callback must be set before the request is queued, or its first state changes and reply
    // would have no listener.
    setRestCallback(object : RestCallback {
        override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
            onResult(Result.success(response))
            return true
        }

        override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
            onResult(Result.failure(HttpException(errCode, errDesc)))
            return false
        }

        // state.value is a LiveData setValue, which must run on the main thread.
        override fun onRestStateChanged(request: RestRequestBase?, restState: RestRequestBase.RestState?) {
            if (restState != null) {
                state.value = restState
            }
            // After QUIT is pushed as state, onResult gets a failure whose HttpException has code
            // 0 and no description.
            if (restState == RestRequestBase.RestState.QUIT) {
                onResult(Result.failure(HttpException(0, null)))
            }
        }
    })
    // The tag groups the request, so cancelling by that tag stops it.
    RestRequestManager.addRequest(call(), tag)
}

/** Loads the running transfer rules of the users into [result]. */
internal fun loadRunningTransferRules(
    tag: Any,
    organizationId: Long?,
    users: List<SimpleOrgMemberDTO>,
    state: MutableLiveData<RestRequestBase.RestState>,
    result: MutableLiveData<Result<RunningTaskTransferRulesDTO?>>
) {
    // Users without a targetId are left out. Three users with one null targetId send two ids.
    val ids = users.mapNotNull { it.targetId }
    RunningTaskTransferRuleRequest(TaltevoApp.getContext(), organizationId, ids).send(tag, state) {
        // A reply of another type, or none, becomes success(null), while a failure passes through
        // map unchanged.
        result.value = it.map { response -> (response as? GetRunningTaskTransferRuleRestResponse)?.response }
    }
}
