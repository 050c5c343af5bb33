package com.taltevo.android.sdk.widget.dialog.model;

/**
 * Posted on the EventBus when a share started from the app ends.
 */
public class ShareEvent {
    /** The share went out. */
    public static final int STATUS_SUCCESS = 0;
    /** The share failed or could not start. */
    public static final int STATUS_FAILED = 1;
    /** The user cancelled. */
    public static final int STATUS_CANCELED = 2;

    private final int status;
    private final int shareCode;

    public ShareEvent(int status) {
        this(status, 0);
    }

    public ShareEvent(int status, int shareCode) {
        this.status = status;
        this.shareCode = shareCode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The target: -1 other apps, 1 WeChat moments, 2 WeChat.
     */
    public int getShareCode() {
        return shareCode;
    }
}
