package com.taltevo.android.vendor.modual.task.rest

import android.content.Context
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.generaltask.TaskTransferRuleDTO

/**
 * One call of the automatic task transfer API: the user's transfer rule (get, create, update,
 * delete) and what the user may set (the restraint). The command is a map of the named values.
 */
class TaskTransferRuleRequest private constructor(
    context: Context,
    command: Map<String, Any?>,
    api: String,
    responseClazz: Class<out RestResponseBase>
) : RestRequestBase(context, command) {

    init {
        setApi(api)
        setResponseClazz(responseClazz)
    }

    companion object {
        /** The running rule of the user; the reply is a [GetTaskTransferRuleRestResponse]. */
        fun getRule(context: Context, organizationId: Long) = TaskTransferRuleRequest(
            context, mapOf("organizationId" to organizationId),
            CorebaseApiConstants.COREBASE_GENERALTASK_GETTASKTRANSFERRULE_URL, GetTaskTransferRuleRestResponse::class.java
        )

        /** What the user may set; the reply is a [GetTaskTransferRestraintRestResponse]. */
        fun getRestraint(context: Context, organizationId: Long) = TaskTransferRuleRequest(
            context, mapOf("organizationId" to organizationId),
            CorebaseApiConstants.COREBASE_GENERALTASK_GETTASKTRANSFERRESTRAINT_URL,
            GetTaskTransferRestraintRestResponse::class.java
        )

        fun create(context: Context, organizationId: Long, rule: TaskTransferRuleDTO) = TaskTransferRuleRequest(
            context, ruleCommand(organizationId, rule),
            CorebaseApiConstants.COREBASE_GENERALTASK_CREATETASKTRANSFERRULE_URL, RestResponseBase::class.java
        )

        fun update(context: Context, organizationId: Long, rule: TaskTransferRuleDTO) = TaskTransferRuleRequest(
            context, ruleCommand(organizationId, rule),
            CorebaseApiConstants.COREBASE_GENERALTASK_UPDATETASKTRANSFERRULE_URL, RestResponseBase::class.java
        )

        fun delete(context: Context, organizationId: Long) = TaskTransferRuleRequest(
            context, mapOf("organizationId" to organizationId),
            CorebaseApiConstants.COREBASE_GENERALTASK_DELETETASKTRANSFERRULE_URL, RestResponseBase::class.java
        )

        private fun ruleCommand(organizationId: Long, rule: TaskTransferRuleDTO): Map<String, Any?> = mapOf(
            "organizationId" to organizationId,
            "beginTime" to rule.beginTime,
            "endTime" to rule.endTime,
            "toUid" to rule.toUid,
            "toUserName" to rule.toUserName,
        )
    }
}

/** Reply of [TaskTransferRuleRequest.getRule]: the running rule, null when there is none. */
class GetTaskTransferRuleRestResponse : RestResponseBase() {
    var response: TaskTransferRuleDTO? = null
}

/** Reply of [TaskTransferRuleRequest.getRestraint]. */
class GetTaskTransferRestraintRestResponse : RestResponseBase() {
    var response: TaskTransferRestraintDTO? = null
}

/**
 * What the user may set for the automatic transfer: whether a rule may be created
 * (TrueOrFalseFlag code) and who may not receive the tasks.
 */
class TaskTransferRestraintDTO {
    var createAllowedFlag: Byte? = null
    var toUserIdBlackList: List<Long>? = null
}

/**
 * The running transfer rules of the users given (by their user ids): who their tasks go to now.
 * The reply is a [GetRunningTaskTransferRuleRestResponse].
 */
class RunningTaskTransferRuleRequest(context: Context, organizationId: Long?, fromUserIds: List<Long>) :
    RestRequestBase(context, mapOf("organizationId" to organizationId, "fromUserIds" to fromUserIds)) {

    init {
        setApi(CorebaseApiConstants.COREBASE_GENERALTASK_GETRUNNINGTASKTRANSFERRULEBYFROMUSERIDS_URL)
        setResponseClazz(GetRunningTaskTransferRuleRestResponse::class.java)
    }
}

/** Reply of [RunningTaskTransferRuleRequest]. */
class GetRunningTaskTransferRuleRestResponse : RestResponseBase() {
    var response: RunningTaskTransferRulesDTO? = null
}

/** The running transfer rules of some users. */
class RunningTaskTransferRulesDTO {
    var taskTransferRuleList: List<RunningTaskTransferRuleDTO?>? = null
}

/** A running transfer rule with the user whose tasks it transfers. */
class RunningTaskTransferRuleDTO : TaskTransferRuleDTO() {
    var fromUid: Long? = null
    var fromUserName: String? = null
}
