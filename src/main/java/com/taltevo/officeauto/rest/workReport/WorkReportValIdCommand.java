package com.taltevo.officeauto.rest.workReport;

/**
 * Names a work report value (a filled-in report). originFieldFlag 1 asks for the
 * original form fields.
 */
public class WorkReportValIdCommand {

    private Long reportId;
    private Long reportValId;
    private Byte originFieldFlag;

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getReportValId() {
        return reportValId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }

    public Byte getOriginFieldFlag() {
        return originFieldFlag;
    }

    public void setOriginFieldFlag(Byte originFieldFlag) {
        this.originFieldFlag = originFieldFlag;
    }
}
