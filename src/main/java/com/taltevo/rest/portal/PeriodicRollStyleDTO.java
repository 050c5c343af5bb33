/*
 * Holds the instance settings of one periodic roll group: the same moduleId and appId pair as
 * HorizontalSlideStyleDTO, counts for notices and rows, a style code, the roll cycle and a default
 * icon. Every field is a boxed value or an object, so any setting left unset reads as null.
 */
package com.taltevo.rest.portal;

/**
 * Instance config of a periodic roll (bulletin) service group.
 */
public class PeriodicRollStyleDTO {

    private Long moduleId;
    private Long appId;
    private Integer noticeCount;
    private Integer rowCount;
    private Byte bulletinStyle;
    private Integer rollCycle;
    /**
     * Nested BulletinIconDTO holding only an icon URL; the getter returns the stored object
     * itself, so edits to it change this config.
     */
    private BulletinIconDTO defaultBulletinIcon;

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(Integer noticeCount) {
        this.noticeCount = noticeCount;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }

    public Byte getBulletinStyle() {
        return bulletinStyle;
    }

    public void setBulletinStyle(Byte bulletinStyle) {
        this.bulletinStyle = bulletinStyle;
    }

    public Integer getRollCycle() {
        return rollCycle;
    }

    public void setRollCycle(Integer rollCycle) {
        this.rollCycle = rollCycle;
    }

    public BulletinIconDTO getDefaultBulletinIcon() {
        return defaultBulletinIcon;
    }

    public void setDefaultBulletinIcon(BulletinIconDTO defaultBulletinIcon) {
        this.defaultBulletinIcon = defaultBulletinIcon;
    }

}
