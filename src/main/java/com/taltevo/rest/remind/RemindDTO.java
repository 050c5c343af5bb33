/*
 * Carries one reminder as sent to clients: its id and remindIdentifier, the plan text, date, time
 * and end date, a remark and place, who it is shared with, its notice setting, category, repeat
 * rule, source, an invalid flag and an optional busy status. Several codes come with a display
 * string beside them, such as remindCategoryId with displayCategoryName. Every field is a nullable
 * object with a plain getter and setter.
 */
package com.taltevo.rest.remind;

import java.util.List;

/**
 * One reminder (calendar entry) with its time, place, sharing and display settings.
 */
public class RemindDTO {

    private Long id;
    private String remindIdentifier;
    private String planDescription;
    /**
     * These three Long fields share names and types with those in CreateRemindCommand.
     */
    private Long planDate;
    private Long planTime;
    private Long planEndDate;
    private String remark;
    private String addressName;
    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0, which would be a real
     * position.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Each entry is a ShareMemberDTO; the getter returns the stored list itself, so changes made
     * by callers show in this DTO.
     */
    private List<ShareMemberDTO> shareToMembers;
    /**
     * Same pair of fields, remindTypeId and remindDisplayName, as RemindSettingDTO, so a chosen
     * setting can be copied across field by field.
     */
    private Integer remindTypeId;
    private String remindDisplayName;
    /**
     * Category id, with its display name and colour string kept beside it.
     */
    private Long remindCategoryId;
    private String displayCategoryName;
    private String displayColour;
    /**
     * Byte code; repeateTypeName below holds a separate string, and nothing here keeps the two in
     * step.
     */
    private Byte repeatType;
    private String repeateTypeName;
    /**
     * Byte code with no enum in this class, so callers compare raw values.
     */
    private Byte remindDataType;
    private String remindRouter;
    /**
     * sourceType and sourceName are strings; GetColleagueGroupRemindsCommand takes a List of
     * strings under the same name sourceType.
     */
    private String sourceType;
    private String sourceName;
    /**
     * Byte rather than boolean, so besides its codes it can be null when unset.
     */
    private Byte invalidFlag;
    /**
     * RemindBusyStatusInfoDTO carrying only a text string; null unless set.
     */
    private RemindBusyStatusInfoDTO busyStatusInfo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRemindIdentifier() {
        return remindIdentifier;
    }

    public void setRemindIdentifier(String remindIdentifier) {
        this.remindIdentifier = remindIdentifier;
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

    public List<ShareMemberDTO> getShareToMembers() {
        return shareToMembers;
    }

    public void setShareToMembers(List<ShareMemberDTO> shareToMembers) {
        this.shareToMembers = shareToMembers;
    }

    public Integer getRemindTypeId() {
        return remindTypeId;
    }

    public void setRemindTypeId(Integer remindTypeId) {
        this.remindTypeId = remindTypeId;
    }

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public void setRemindDisplayName(String remindDisplayName) {
        this.remindDisplayName = remindDisplayName;
    }

    public Long getRemindCategoryId() {
        return remindCategoryId;
    }

    public void setRemindCategoryId(Long remindCategoryId) {
        this.remindCategoryId = remindCategoryId;
    }

    public String getDisplayCategoryName() {
        return displayCategoryName;
    }

    public void setDisplayCategoryName(String displayCategoryName) {
        this.displayCategoryName = displayCategoryName;
    }

    public String getDisplayColour() {
        return displayColour;
    }

    public void setDisplayColour(String displayColour) {
        this.displayColour = displayColour;
    }

    public Byte getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(Byte repeatType) {
        this.repeatType = repeatType;
    }

    public String getRepeateTypeName() {
        return repeateTypeName;
    }

    public void setRepeateTypeName(String repeateTypeName) {
        this.repeateTypeName = repeateTypeName;
    }

    public Byte getRemindDataType() {
        return remindDataType;
    }

    public void setRemindDataType(Byte remindDataType) {
        this.remindDataType = remindDataType;
    }

    public String getRemindRouter() {
        return remindRouter;
    }

    public void setRemindRouter(String remindRouter) {
        this.remindRouter = remindRouter;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Byte getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(Byte invalidFlag) {
        this.invalidFlag = invalidFlag;
    }

    public RemindBusyStatusInfoDTO getBusyStatusInfo() {
        return busyStatusInfo;
    }

    public void setBusyStatusInfo(RemindBusyStatusInfoDTO busyStatusInfo) {
        this.busyStatusInfo = busyStatusInfo;
    }

}
