package com.taltevo.officeauto.rest.workReport;

import java.util.List;

/**
 * A page of user report templates; nextPageOffset is null on the last page. changed is
 * 1 when a template was changed.
 */
public class ListUserReportTemplatesResponse {

    private Long nextPageOffset;
    private List<UserReportTemplateSimpleDTO> userReportTemplateSimpleDTOS;
    private Byte changed;

    public Long getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Long nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    public List<UserReportTemplateSimpleDTO> getUserReportTemplateSimpleDTOS() {
        return userReportTemplateSimpleDTOS;
    }

    public void setUserReportTemplateSimpleDTOS(List<UserReportTemplateSimpleDTO> userReportTemplateSimpleDTOS) {
        this.userReportTemplateSimpleDTOS = userReportTemplateSimpleDTOS;
    }

    public Byte getChanged() {
        return changed;
    }

    public void setChanged(Byte changed) {
        this.changed = changed;
    }
}
