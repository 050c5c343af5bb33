package com.taltevo.android.vendor.modual.workflow.extend

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.modual.task.rest.RunningTaskTransferRuleDTO
import com.taltevo.rest.generaltask.TaskTransferRuleDTO
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sets the name of the user whose tasks the rule transfers, from the users chosen (matched by
 * user id; with one user chosen, that user). Rules without a from-user are left as they are.
 */
fun TaskTransferRuleDTO.fillFromUserName(users: List<SimpleOrgMemberDTO>?) {
    if (this !is RunningTaskTransferRuleDTO || users.isNullOrEmpty() || !fromUserName.isNullOrEmpty()) {
        return
    }
    val user = users.firstOrNull { it.targetId != null && it.targetId == fromUid }
        ?: if (users.size == 1) users[0] else null
    fromUserName = user?.contactName
}

/** Same as [TaskTransferRuleDTO.fillFromUserName]; its own JVM name keeps it apart from the extension. */
@JvmName("fillRuleFromUserName")
fun fillFromUserName(rule: TaskTransferRuleDTO, users: List<SimpleOrgMemberDTO>?) = rule.fillFromUserName(users)

/**
 * The rule in words: who is away, from when to when, and who gets the tasks, e.g. "Ann is away
 * from 2024-03-08 09:00 to 2024-03-10 18:00; tasks are transferred to Bob."
 */
fun TaskTransferRuleDTO.getTransferDetail(): String {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    val from = (this as? RunningTaskTransferRuleDTO)?.fromUserName ?: ""
    val begin = beginTime?.let { format.format(Date(it)) } ?: ""
    val end = endTime?.let { format.format(Date(it)) } ?: ""
    return TaltevoApp.getContext().getString(R.string.task_transfer_detail, from, begin, end, toUserName ?: "")
}

/** Same as [TaskTransferRuleDTO.getTransferDetail]; its own JVM name keeps it apart from the extension. */
@JvmName("getRuleTransferDetail")
fun getTransferDetail(rule: TaskTransferRuleDTO): String = rule.getTransferDetail()
