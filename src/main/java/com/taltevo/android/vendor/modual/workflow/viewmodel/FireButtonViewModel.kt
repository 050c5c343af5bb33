package com.taltevo.android.vendor.modual.workflow.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltevo.android.vendor.modual.task.rest.RunningTaskTransferRulesDTO
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO

/**
 * State of the button input screen: the automatic transfer rules of the processors chosen, so the
 * screen can warn that their tasks go to someone else.
 */
class FireButtonViewModel : ViewModel() {

    /** The users of the last lookup. */
    val _selectedUsers = mutableListOf<SimpleOrgMemberDTO>()

    val getTransferRuleStateLiveData = MutableLiveData<RestRequestBase.RestState>()
    val getTransferRuleResultLiveData = MutableLiveData<Result<RunningTaskTransferRulesDTO?>>()

    /** Loads the running transfer rules of the users into [getTransferRuleResultLiveData]. */
    fun getTransferRuleByUid(organizationId: Long?, users: List<SimpleOrgMemberDTO>) {
        _selectedUsers.clear()
        _selectedUsers.addAll(users)
        loadRunningTransferRules(this, organizationId, users, getTransferRuleStateLiveData, getTransferRuleResultLiveData)
    }

    override fun onCleared() {
        RestRequestManager.cancelAll(this)
        super.onCleared()
    }
}
