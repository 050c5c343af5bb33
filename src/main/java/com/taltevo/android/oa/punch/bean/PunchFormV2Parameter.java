package com.taltevo.android.oa.punch.bean;

/**
 * Business data of the punch approval forms (as JSON): the abnormal punch an approval is filed
 * for, and the id of the approval a copy is made from.
 */
public class PunchFormV2Parameter {

    private PunchAbnormalParameter abnormalParameter;
    private Long sourceId;

    public PunchAbnormalParameter getAbnormalParameter() {
        return abnormalParameter;
    }

    public void setAbnormalParameter(PunchAbnormalParameter abnormalParameter) {
        this.abnormalParameter = abnormalParameter;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }
}
