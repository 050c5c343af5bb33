package com.taltevo.android.app.actions;

/**
 * Intent actions used inside the app: service starts and local broadcasts.
 */
public final class EHAction {

    private static final String PREFIX = "com.taltevo.android.action.";

    /** Starts the data sync service. */
    public static final String EH_LOCAL_ACTION_DATA_SYNC = PREFIX + "DATA_SYNC";
    /** Starts the service that fetches the user's system info. */
    public static final String EH_LOCAL_ACTION_GET_USER_INFO = PREFIX + "GET_USER_INFO";
    /** Starts the offline web app upgrade service. */
    public static final String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = PREFIX + "OFFLINE_APPS_UPGRADE";
    /** Starts the QR code service. */
    public static final String EH_LOCAL_ACTION_QRCODE_SERVICE = PREFIX + "QRCODE_SERVICE";
    /** Local broadcast: a menu item of the web page's title bar was clicked. */
    public static final String EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK = PREFIX + "WEBVIEW_MENU_CLICK";
    /** Local broadcast: WeChat returned from an auth or share. */
    public static final String EH_LOCAL_ACTION_WX_CALLBACK = PREFIX + "WX_CALLBACK";
    /** Opens the door access main page. */
    public static final String EH_LOCAL_ACLINK_MAIN = PREFIX + "ACLINK_MAIN";

    private EHAction() {
    }
}
