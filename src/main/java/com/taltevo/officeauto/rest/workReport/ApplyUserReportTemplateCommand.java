/*
 * Couples a template id with a nested WorkReportValIdCommand, each null until set. The nested
 * command is held by reference, so changes made to it after setting show through the getter.
 */
package com.taltevo.officeauto.rest.workReport;

/**
 * Applies a user report template to a new report.
 */
public class ApplyUserReportTemplateCommand {

    private Long id;
    private WorkReportValIdCommand workReportValidComamnd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public WorkReportValIdCommand getWorkReportValidComamnd() {
        return workReportValidComamnd;
    }

    public void setWorkReportValidComamnd(WorkReportValIdCommand workReportValidComamnd) {
        this.workReportValidComamnd = workReportValidComamnd;
    }
}
