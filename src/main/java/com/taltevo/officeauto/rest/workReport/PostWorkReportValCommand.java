/*
 * Gathers everything one report submission sends: the report and value, the organization,
 * receivers, time, type and form field values. These are plain fields with accessors and no logic.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.List;

/**
 * Posts (creates, updates or saves as draft) a work report value. reportTime is in
 * epoch milliseconds.
 */
public class PostWorkReportValCommand {

    private Long reportId;
    /**
     * reportValId sits beside reportId, so one command shape can name an existing value or leave
     * it null; nothing here decides which case applies.
     */
    private Long reportValId;
    private Long organizationId;
    /**
     * The receiver and value lists are stored and returned by reference, so changes a caller makes
     * after setting them alter what this command holds.
     */
    private List<Long> receiverIds;
    private Long reportTime;
    private Byte reportType;
    private List<GeneralFormFieldDTO> values_v2;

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

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public List<Long> getReceiverIds() {
        return receiverIds;
    }

    public void setReceiverIds(List<Long> receiverIds) {
        this.receiverIds = receiverIds;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }

    public List<GeneralFormFieldDTO> getValues_v2() {
        return values_v2;
    }

    public void setValues_v2(List<GeneralFormFieldDTO> values_v2) {
        this.values_v2 = values_v2;
    }
}
