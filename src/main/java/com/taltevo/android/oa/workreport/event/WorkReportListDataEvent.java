package com.taltevo.android.oa.workreport.event;

import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;

import java.util.List;

/**
 * Hands a report list, paged further on the detail screen, back to the list it came from. type
 * tells which list (2 = the reporter's submitted reports); mPageOffset is the next page offset,
 * null when there are no more pages.
 */
public class WorkReportListDataEvent {

    private final List<WorkReportValDTO> list;
    private final int type;
    private final Integer mPageOffset;

    public WorkReportListDataEvent(List<WorkReportValDTO> list, int type, Integer pageOffset) {
        this.list = list;
        this.type = type;
        this.mPageOffset = pageOffset;
    }

    public List<WorkReportValDTO> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public Integer getmPageOffset() {
        return mPageOffset;
    }
}
