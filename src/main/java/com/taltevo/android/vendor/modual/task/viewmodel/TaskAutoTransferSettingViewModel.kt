package com.taltevo.android.vendor.modual.task.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.task.rest.GetTaskTransferRestraintRestResponse
import com.taltevo.android.vendor.modual.task.rest.GetTaskTransferRuleRestResponse
import com.taltevo.android.vendor.modual.task.rest.TaskTransferRestraintDTO
import com.taltevo.android.vendor.modual.task.rest.TaskTransferRuleRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.generaltask.TaskTransferRuleDTO
import org.eclipse.jetty.http.HttpException

/**
 * State of the automatic task transfer screens: the user's rule, what the user may set (the
 * restraint) and the create, update and delete calls. Each call has a state LiveData (the request
 * state: RUNNING, DONE or QUIT) and a result LiveData; a request that ends without an answer gives
 * a failed result. Call [init] with the organization first.
 */
class TaskAutoTransferSettingViewModel : ViewModel() {

    private var organizationId: Long = 0L

    /** The running rule; null when there is none (or before the first load). */
    val taskTransferRuleLiveData = MutableLiveData<TaskTransferRuleDTO?>()

    /** The last restraint loaded, kept for the screens. */
    val transferRestraint = MutableLiveData<TaskTransferRestraintDTO?>()

    val getRestraintStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val getRestraintResultLiveData = MutableLiveData<Result<TaskTransferRestraintDTO?>>()

    val createTransferRuleStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val createTransferRuleResultLiveData = MutableLiveData<Result<Any>>()

    val updateTransferRuleStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val updateTransferRuleResultLiveData = MutableLiveData<Result<Any>>()

    val deleteTransferRuleStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val deleteTransferRuleResultLiveData = MutableLiveData<Result<Any>>()

    /** The organization of the rule; null counts as 0 (none). */
    fun init(organizationId: Long?) {
        this.organizationId = organizationId ?: 0L
    }

    /** Loads the running rule into [taskTransferRuleLiveData]. */
    fun getTransferRule() {
        send(TaskTransferRuleRequest.getRule(TaltevoApp.getContext(), organizationId), null) { result ->
            if (result.isSuccess) {
                taskTransferRuleLiveData.value = (result.getOrNull() as? GetTaskTransferRuleRestResponse)?.response
            }
        }
    }

    /** Loads what the user may set into [getRestraintResultLiveData]. */
    fun getRestraint() {
        send(TaskTransferRuleRequest.getRestraint(TaltevoApp.getContext(), organizationId), getRestraintStateLiveData) { result ->
            getRestraintResultLiveData.value = result.map { (it as? GetTaskTransferRestraintRestResponse)?.response }
        }
    }

    /** Same as [getRestraint]. */
    fun getTransferRestraint() {
        getRestraint()
    }

    fun createTransferRule(beginTime: Long, endTime: Long, toUid: Long, toUserName: String?) {
        val rule = TaskTransferRuleDTO().apply {
            this.beginTime = beginTime
            this.endTime = endTime
            this.toUid = toUid
            this.toUserName = toUserName
        }
        send(TaskTransferRuleRequest.create(TaltevoApp.getContext(), organizationId, rule), createTransferRuleStateLiveData) { result ->
            createTransferRuleResultLiveData.value = result.map { it ?: Unit }
        }
    }

    fun updateTransferRule(rule: TaskTransferRuleDTO) {
        send(TaskTransferRuleRequest.update(TaltevoApp.getContext(), organizationId, rule), updateTransferRuleStateLiveData) { result ->
            updateTransferRuleResultLiveData.value = result.map { it ?: Unit }
        }
    }

    fun deleteTransferRule() {
        send(TaskTransferRuleRequest.delete(TaltevoApp.getContext(), organizationId), deleteTransferRuleStateLiveData) { result ->
            deleteTransferRuleResultLiveData.value = result.map { it ?: Unit }
        }
    }

    /**
     * Sends the request tagged with this view model; the state goes to [state], the answer (or the
     * error, or a QUIT without answer) to [onResult], on the main thread.
     */
    private fun send(
        request: RestRequestBase,
        state: MutableLiveData<RestRequestBase.RestState>?,
        onResult: (Result<RestResponseBase?>) -> Unit
    ) {
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                onResult(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                onResult(Result.failure(HttpException(errCode, errDesc)))
                // The default error handling still shows the message.
                return false
            }

            override fun onRestStateChanged(request: RestRequestBase?, restState: RestRequestBase.RestState?) {
                if (restState != null) {
                    state?.value = restState
                }
                if (restState == RestRequestBase.RestState.QUIT) {
                    onResult(Result.failure(HttpException(0, null)))
                }
            }
        })
        RestRequestManager.addRequest(request.call(), this)
    }

    override fun onCleared() {
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
