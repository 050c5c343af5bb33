/*
 * Holds one report value as fetched data, with plain accessors and no logic. The final and draft
 * versions of the receivers and form values are kept in parallel pairs of lists, and the reader
 * chooses between them.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.sql.Timestamp;
import java.util.List;

/**
 * A work report value: title, type, report time, receivers and form values, with the
 * draft receivers and values when a draft exists.
 */
public class WorkReportValDTO {

    private String title;
    private Byte reportType;
    /**
     * reportTime is a mutable java.sql.Timestamp returned as the stored instance, while
     * reportTimeText is a separate string, so changing one does not update the other.
     */
    private Timestamp reportTime;
    private String reportTimeText;
    private String validText;
    private List<WorkReportReceiverDTO> receiverDtos;
    /**
     * Each draft list has the same type as the list just above it. Each may be null on its own, so
     * a reader must check both before choosing one.
     */
    private List<WorkReportReceiverDTO> draftReceiverDtos;
    private List<GeneralFormFieldDTO> values_v2;
    /**
     * The getters return the stored lists themselves, so editing a returned list changes this
     * object.
     */
    private List<GeneralFormFieldDTO> draftValues_v2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }

    public Timestamp getReportTime() {
        return reportTime;
    }

    public void setReportTime(Timestamp reportTime) {
        this.reportTime = reportTime;
    }

    public String getReportTimeText() {
        return reportTimeText;
    }

    public void setReportTimeText(String reportTimeText) {
        this.reportTimeText = reportTimeText;
    }

    public String getValidText() {
        return validText;
    }

    public void setValidText(String validText) {
        this.validText = validText;
    }

    public List<WorkReportReceiverDTO> getReceiverDtos() {
        return receiverDtos;
    }

    public void setReceiverDtos(List<WorkReportReceiverDTO> receiverDtos) {
        this.receiverDtos = receiverDtos;
    }

    public List<WorkReportReceiverDTO> getDraftReceiverDtos() {
        return draftReceiverDtos;
    }

    public void setDraftReceiverDtos(List<WorkReportReceiverDTO> draftReceiverDtos) {
        this.draftReceiverDtos = draftReceiverDtos;
    }

    public List<GeneralFormFieldDTO> getValues_v2() {
        return values_v2;
    }

    public void setValues_v2(List<GeneralFormFieldDTO> values_v2) {
        this.values_v2 = values_v2;
    }

    public List<GeneralFormFieldDTO> getDraftValues_v2() {
        return draftValues_v2;
    }

    public void setDraftValues_v2(List<GeneralFormFieldDTO> draftValues_v2) {
        this.draftValues_v2 = draftValues_v2;
    }
}
