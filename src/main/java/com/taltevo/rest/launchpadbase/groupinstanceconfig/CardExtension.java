/*
 * Holds a card group's config: an app id, a module id and a byte flag for the publish button. All
 * three are boxed, so each is null until set.
 */
package com.taltevo.rest.launchpadbase.groupinstanceconfig;

/**
 * Instance config of a card group that shows a module's content.
 */
public class CardExtension {

    private Long appId;
    private Long moduleId;
    /**
     * Boxed flag; unbox only after a null check to avoid a NullPointerException.
     */
    private Byte showPublishBtn;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Byte getShowPublishBtn() {
        return showPublishBtn;
    }

    public void setShowPublishBtn(Byte showPublishBtn) {
        this.showPublishBtn = showPublishBtn;
    }

}
