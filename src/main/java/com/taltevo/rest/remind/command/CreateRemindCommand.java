/*
 * Input for creating a reminder for ownerId and targetId: the plan text, date, time and end date,
 * a remark, a place with coordinates, a notice type, a tag, a repeat code and share members.
 * Fields share names with RemindDTO where both hold the same kind of value, except that the notice
 * type is remainTypeId and the category is given as remindTagId. All fields are nullable objects.
 */
package com.taltevo.rest.remind.command;

import com.taltevo.rest.remind.ShareMemberDTO;

import java.util.List;

/**
 * Command to create a reminder.
 */
public class CreateRemindCommand {

    private Long ownerId;
    private Long targetId;
    private String planDescription;
    /**
     * Long, like planTime and planEndDate; no order between them is checked here, so a start later
     * than the end passes through this class unchanged.
     */
    private Long planDate;
    private Long planTime;
    private Long planEndDate;
    private String remark;
    private String addressName;
    /**
     * Boxed Double, so a missing coordinate is null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Integer like remindTypeId in RemindDTO, though named differently; the getter and setter keep
     * the remainTypeId name.
     */
    private Integer remainTypeId;
    private Long remindTagId;
    private Byte repeatType;
    /**
     * Stored by reference: the setter keeps the caller's list, so later edits to that list change
     * this command.
     */
    private List<ShareMemberDTO> shareToMembers;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public Long getPlanTime() {
        return planTime;
    }

    public void setPlanTime(Long planTime) {
        this.planTime = planTime;
    }

    public Long getPlanEndDate() {
        return planEndDate;
    }

    public void setPlanEndDate(Long planEndDate) {
        this.planEndDate = planEndDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getRemainTypeId() {
        return remainTypeId;
    }

    public void setRemainTypeId(Integer remainTypeId) {
        this.remainTypeId = remainTypeId;
    }

    public Long getRemindTagId() {
        return remindTagId;
    }

    public void setRemindTagId(Long remindTagId) {
        this.remindTagId = remindTagId;
    }

    public Byte getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(Byte repeatType) {
        this.repeatType = repeatType;
    }

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

}
