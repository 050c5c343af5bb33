package com.taltevo.rest.ticket;

import java.util.List;

/**
 * Inspection items recorded for a ticket flow event.
 */
public class ListTicketInspectionsResponse {

    private List<TicketInspectionDTO> list;

    public List<TicketInspectionDTO> getList() {
        return list;
    }

    public void setList(List<TicketInspectionDTO> list) {
        this.list = list;
    }
}
