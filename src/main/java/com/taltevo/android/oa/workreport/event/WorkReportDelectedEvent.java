package com.taltevo.android.oa.workreport.event;

/**
 * Posted after a work report was deleted; carries the report template id and the report value id.
 */
public class WorkReportDelectedEvent {

    private final long reportId;
    private final long reportValId;

    public WorkReportDelectedEvent(long reportId, long reportValId) {
        this.reportId = reportId;
        this.reportValId = reportValId;
    }

    public long getReportId() {
        return reportId;
    }

    public long getReportValId() {
        return reportValId;
    }
}
