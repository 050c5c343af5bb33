package com.taltevo.android.browser.navigator;

/**
 * One navigation bar menu a web page configures through webview.configMenuList or
 * webview.replaceMenuWithItems; read from the page's JSON with Gson. A tap is reported to the page
 * with the menu's index.
 */
public class MenuConfig {

    /** Text of the menu, shown when there is no icon or in the overflow list. */
    private String title;
    /** Icon URL; optional. */
    private String icon;

    public MenuConfig() {
    }

    public MenuConfig(String title, String icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
