package com.taltevo.officeauto.rest.workReport;

/**
 * A user report template in a list: its id and the report it belongs to.
 */
public class UserReportTemplateSimpleDTO {

    private Long id;
    private Long reportId;
    private String reportName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
