/*
 * A request bean whose fields select a namespace and app, a Long anchor to start from, an Integer
 * count limit and a Byte removeOld value. All fields start null and setters store values
 * unchanged, so nothing here supplies a default for a missing count or anchor.
 */
package com.taltevo.rest.user;

/**
 * Command to fetch messages of an app from an anchor onward, count messages at most.
 */
public class FetchPastToRecentMessageCommand {

    private Integer namespaceId;
    private Long appId;
    private Long anchor;
    private Integer count;
    private Byte removeOld;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Byte getRemoveOld() {
        return removeOld;
    }

    public void setRemoveOld(Byte removeOld) {
        this.removeOld = removeOld;
    }
}
