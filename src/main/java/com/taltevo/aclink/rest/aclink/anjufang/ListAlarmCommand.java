/*
 * Filter and paging values for listing recognition alarms. It holds resident and visitor flags,
 * status, level, a time window, a keyword, and a page anchor and size. Every field is boxed or a
 * String, so any left unset is null.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * Lists, page by page, the recognition alarms matching the filters.
 */
public class ListAlarmCommand {

    /**
     * userFlag and visitorFlag are separate Bytes, so both, one or neither may be set.
     */
    private Byte userFlag;
    private Byte visitorFlag;
    /**
     * A raw Byte. AnjufangAlarmStatus defines UNHANDLE 0, DEALING 1 and WHOLE 2, but this field
     * accepts any byte.
     */
    private Byte status;
    private Byte level;
    /**
     * startTime and endTime are Long values with no unit or ordering check here.
     */
    private Long startTime;
    private Long endTime;
    private String keyword;
    private Long pageAnchor;
    private Integer pageSize;

    public Byte getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(Byte userFlag) {
        this.userFlag = userFlag;
    }

    public Byte getVisitorFlag() {
        return visitorFlag;
    }

    public void setVisitorFlag(Byte visitorFlag) {
        this.visitorFlag = visitorFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getLevel() {
        return level;
    }

    public void setLevel(Byte level) {
        this.level = level;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
