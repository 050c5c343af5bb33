package com.taltevo.officeauto.rest.workReport;

import java.util.List;

/**
 * A page of work report values; nextPageOffset is null on the last page.
 */
public class ListWorkReportsValResponse {

    private Integer nextPageOffset;
    private List<WorkReportValDTO> reportVals;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    public List<WorkReportValDTO> getReportVals() {
        return reportVals;
    }

    public void setReportVals(List<WorkReportValDTO> reportVals) {
        this.reportVals = reportVals;
    }
}
