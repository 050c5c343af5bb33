/*
 * Wraps a ListToDoDispatchTaskCommand, which names the page asked for, into a request on the to-do
 * dispatch task API; the reply is parsed as TicketListTicketsRestResponse, and
 * DispatchTaskRepository runs it as a flow.
 */
package com.taltevo.android.vendor.modual.task.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.ticket.TicketListTicketsRestResponse;
import com.taltevo.rest.ticket.ListToDoDispatchTaskCommand;

/**
 * Lists, page by page, the dispatch tasks waiting for the user.
 */
public class ListToDoDispatchTaskRequest extends RestRequestBase {

    public ListToDoDispatchTaskRequest(Context context, ListToDoDispatchTaskCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_LISTTODODISPATCHTASK_URL);
        setResponseClazz(TicketListTicketsRestResponse.class);
    }
}
