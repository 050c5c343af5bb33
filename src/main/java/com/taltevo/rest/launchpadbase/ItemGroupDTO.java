/*
 * Describes one group of a layout: its id, a widget name string, a style code and two configs
 * typed as Object. The class only stores these values, leaving interpretation to its callers.
 */
package com.taltevo.rest.launchpadbase;

/**
 * A group (widget) of a launchpad layout, with its widget-specific configs.
 */
public class ItemGroupDTO {

    private Long groupId;
    /**
     * A plain string that nothing here checks against the Widget enum; Widget.fromCode matches
     * names with equals, so case matters, and returns null for unknown names.
     */
    private String widget;
    private Byte style;
    /**
     * Typed as Object so any parsed shape fits; callers must check the runtime type before
     * casting, as no cast or conversion happens here.
     */
    private Object instanceConfig;
    private Object contentLayoutConfig;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public Byte getStyle() {
        return style;
    }

    public void setStyle(Byte style) {
        this.style = style;
    }

    public Object getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(Object instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public Object getContentLayoutConfig() {
        return contentLayoutConfig;
    }

    public void setContentLayoutConfig(Object contentLayoutConfig) {
        this.contentLayoutConfig = contentLayoutConfig;
    }

}
