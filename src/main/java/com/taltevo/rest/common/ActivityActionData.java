/*
 * Groups the settings of one activity list entry: a category id and five boxed Byte codes for tab
 * style, list style, privileges and scope, each read and written through a plain getter and
 * setter.
 */
package com.taltevo.rest.common;

/**
 * Action data of an activity list entry: the category, tab style, list style, privileges and scope.
 */
public class ActivityActionData {

    private Long categoryId;
    /**
     * Each Byte field is boxed, so null stands apart from any code; this class checks no value
     * against a range or enum.
     */
    private Byte style;
    private Byte listStyle;
    private Byte livePrivilege;
    private Byte publishPrivilege;
    private Byte scope;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }

    public Byte getListStyle() {
        return listStyle;
    }

    public void setListStyle(Byte listStyle) {
        this.listStyle = listStyle;
    }

    public Byte getLivePrivilege() {
        return livePrivilege;
    }

    public void setLivePrivilege(Byte livePrivilege) {
        this.livePrivilege = livePrivilege;
    }

    public Byte getPublishPrivilege() {
        return publishPrivilege;
    }

    public void setPublishPrivilege(Byte publishPrivilege) {
        this.publishPrivilege = publishPrivilege;
    }

    public Byte getScope() {
        return scope;
    }

    public void setScope(Byte scope) {
        this.scope = scope;
    }

}
