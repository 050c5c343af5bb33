package com.taltevo.android.vendor.modual.workflow.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.task.rest.RunningTaskTransferRulesDTO
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.flow.FlowEntitySel
import com.taltevo.rest.flow.FlowEntityType
import com.taltevo.rest.flow.FlowFireButtonCommand
import com.taltevo.rest.flow.FlowStepType
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

/**
 * State of the add-processor screen: adding processors to the current node (the case's
 * add-processor button) and the automatic transfer rules of the people chosen.
 */
class AddProcessorViewModel : ViewModel() {

    /** The users of the last transfer rule lookup. */
    val selectedUsers = mutableListOf<SimpleOrgMemberDTO>()

    val addProcessorStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val addProcessorResultLiveData = MutableLiveData<Result<Any>>()

    val getTransferRuleStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val getTransferRuleResultLiveData = MutableLiveData<Result<RunningTaskTransferRulesDTO?>>()

    /** Fires the add-processor button of the case with the people chosen. */
    fun addProcessor(flowCaseId: Long?, stepCount: Long?, buttonId: Long?, entitySel: List<FlowEntitySel>) {
        val command = FlowFireButtonCommand().apply {
            this.flowCaseId = flowCaseId
            this.stepCount = stepCount
            this.buttonId = buttonId
            this.flowEntityType = FlowEntityType.FLOW_USER.code
            this.entitySel = entitySel
        }
        FireButtonRequest(TaltevoApp.getContext(), command).apply {
            flowStepType = FlowStepType.CREATE_PROCESSOR
        }.send(this, addProcessorStateLiveData) { result ->
            addProcessorResultLiveData.value = result.map { it ?: Unit }
        }
    }

    /** Loads the running transfer rules of the users into [getTransferRuleResultLiveData]. */
    fun getTransferRuleByUid(organizationId: Long?, users: List<SimpleOrgMemberDTO>) {
        selectedUsers.clear()
        selectedUsers.addAll(users)
        loadRunningTransferRules(this, organizationId, users, getTransferRuleStateLiveData, getTransferRuleResultLiveData)
    }

    override fun onCleared() {
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
