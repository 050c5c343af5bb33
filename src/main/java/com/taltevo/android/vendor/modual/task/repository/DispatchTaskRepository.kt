package com.taltevo.android.vendor.modual.task.repository

import android.content.Context
import com.taltevo.android.tools.execute
import com.taltevo.android.vendor.modual.task.rest.ListToDoDispatchTaskRequest
import com.taltevo.android.vendor.modual.task.rest.QueryAcceptorListRequest
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.corebase.rest.flow.FlowFireButtonRestResponse
import com.taltevo.corebase.rest.flow.FlowQueryAcceptorListRestResponse
import com.taltevo.corebase.rest.ticket.TicketListTicketsRestResponse
import com.taltevo.rest.flow.FlowFireButtonCommand
import com.taltevo.rest.flow.QueryAcceptorListCommand
import com.taltevo.rest.ticket.ListToDoDispatchTaskCommand
import kotlinx.coroutines.flow.Flow

/**
 * The server calls of the dispatch task pages. Each call is a flow with one result; the requests
 * are tagged with this repository, so [cancelAllRequest] stops them all.
 */
class DispatchTaskRepository {

    /** One page of the people a dispatch task can be given to. */
    fun queryAcceptorList(
        context: Context,
        command: QueryAcceptorListCommand
    ): Flow<Result<FlowQueryAcceptorListRestResponse>> =
        QueryAcceptorListRequest(context, command).execute(this)

    /** One page of the dispatch tasks waiting for the user. */
    fun listToDoDispatchTask(
        context: Context,
        command: ListToDoDispatchTaskCommand
    ): Flow<Result<TicketListTicketsRestResponse>> =
        ListToDoDispatchTaskRequest(context, command).execute(this)

    /** Fires a button of a task's workflow (e.g. dispatch it). */
    fun fireButton(context: Context, command: FlowFireButtonCommand): Flow<Result<FlowFireButtonRestResponse>> =
        FireButtonRequest(context, command).execute(this)

    fun cancelAllRequest() {
        RestRequestManager.cancelAll(this)
    }
}
