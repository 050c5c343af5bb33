package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a work report was submitted: isAdd is true for a new report and false for an
 * edited one.
 */
public class WorkReportWriteReportEvent {

    private final boolean isAdd;
    private Long reportId;
    private Long reportValId;
    private Byte reportType;

    public WorkReportWriteReportEvent(boolean isAdd) {
        this.isAdd = isAdd;
    }

    public boolean isAdd() {
        return isAdd;
    }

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

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }
}
