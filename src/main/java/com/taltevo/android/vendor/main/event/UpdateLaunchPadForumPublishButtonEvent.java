package com.taltevo.android.vendor.main.event;

/**
 * Tells the launchpad whether to show the forum publish button: the forum app it publishes to,
 * whether the forum is an auxiliary one, and whether the button is shown at all.
 */
public class UpdateLaunchPadForumPublishButtonEvent {

    private final long appId;
    private final boolean fuzhu;
    private final boolean showPublishBtn;

    public UpdateLaunchPadForumPublishButtonEvent(long appId, boolean fuzhu, boolean showPublishBtn) {
        this.appId = appId;
        this.fuzhu = fuzhu;
        this.showPublishBtn = showPublishBtn;
    }

    public long getAppId() {
        return appId;
    }

    public boolean isFuzhu() {
        return fuzhu;
    }

    public boolean isShowPublishBtn() {
        return showPublishBtn;
    }
}
