package com.taltevo.officeauto.rest.workReport;

import java.util.List;

/**
 * A page of work reports; nextPageAnchor is null on the last page. formModelversion is
 * the code of the form module version.
 */
public class ListWorkReportsResponse {

    private Long nextPageAnchor;
    private List<WorkReportDTO> reports;
    private Byte formModelversion;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<WorkReportDTO> getReports() {
        return reports;
    }

    public void setReports(List<WorkReportDTO> reports) {
        this.reports = reports;
    }

    public Byte getFormModelversion() {
        return formModelversion;
    }

    public void setFormModelversion(Byte formModelversion) {
        this.formModelversion = formModelversion;
    }
}
