package com.taltevo.corebase.rest.ticket;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper of the to-do dispatch task list.
 */
public class TicketListTicketsRestResponse extends RestResponseBase {
}
