/*
 * Mutable holder for one activity category: each field has a getter that returns it and a setter
 * that overwrites it, with no validation, so any field left unset reads back as null.
 */
package com.taltevo.customsp.rest.activity;

/**
 * An activity category shown as a tab; allFlag marks the "all" entry.
 */
public class ActivityCategoryDTO {

    private Long id;
    private String name;
    /**
     * iconUrl and selectedIconUrl are independent; nothing here falls back from one to the other
     * when either is null.
     */
    private String iconUrl;
    private String selectedIconUrl;
    /**
     * A Byte wrapper rather than byte, so "not set" is null and distinct from 0; compare with
     * equals, or unbox only after a null check, since unboxing null throws NullPointerException.
     */
    private Byte allFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }

    public Byte getAllFlag() {
        return allFlag;
    }

    public void setAllFlag(Byte allFlag) {
        this.allFlag = allFlag;
    }
}
