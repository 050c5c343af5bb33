package com.taltevo.android.vendor.module.aclink.admin.alarm.repository

import android.content.Context
import com.taltevo.aclink.rest.aclink.anjufang.AlarmFlowDTO
import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmAlarmListRestResponse
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmVisitorRecordListRestResponse
import com.taltevo.aclink.rest.aclink.anjufang.ListAlarmCommand
import com.taltevo.android.tools.execute
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse
import kotlinx.coroutines.flow.Flow

/**
 * The door access alarm requests of the admin pages (recognition alarms and visitor records).
 * Each call sends one request and returns a Flow that emits its single Result.
 */
object AlarmRepo {

    /**
     * One page of the alarms matching the command's filters.
     */
    fun listAlarm(context: Context, command: ListAlarmCommand): Flow<Result<AnjufangAlarmAlarmListRestResponse>> {
        return AlarmRequest(context, command, "/anjufang/alarm/alarmList", AnjufangAlarmAlarmListRestResponse::class.java)
            .execute()
    }

    /**
     * The recognition records of the visitor in the alarm of the command's id.
     */
    fun visitorRecordList(context: Context, command: AlarmRecordListCommand): Flow<Result<AnjufangAlarmVisitorRecordListRestResponse>> {
        return AlarmRequest(context, command, "/anjufang/alarm/visitorRecordList", AnjufangAlarmVisitorRecordListRestResponse::class.java)
            .execute()
    }

    /**
     * Starts a handling workflow for an alarm; the response text is the server's answer.
     */
    fun createAlarmFlow(context: Context, dto: AlarmFlowDTO): Flow<Result<StringRestResponse>> {
        return AlarmRequest(context, dto, "/anjufang/alarm/createAlarmFlow", StringRestResponse::class.java)
            .execute()
    }

    /**
     * Marks the alarm of the command's id as handled by the administrator.
     */
    fun handleByAdmin(context: Context, command: AlarmRecordListCommand): Flow<Result<StringRestResponse>> {
        return AlarmRequest(context, command, "/anjufang/alarm/handleByAdmin", StringRestResponse::class.java)
            .execute()
    }

    /**
     * A request of the alarm service: the command, its path and the response class.
     */
    private class AlarmRequest(context: Context, command: Any, path: String, responseClass: Class<out RestResponseBase>) :
        RestRequestBase(context, command) {
        init {
            setApi(path)
            setResponseClazz(responseClass)
        }
    }
}
