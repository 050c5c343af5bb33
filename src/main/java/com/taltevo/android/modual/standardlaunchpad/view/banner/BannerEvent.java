package com.taltevo.android.modual.standardlaunchpad.view.banner;

/**
 * Posted by a banner view at the top of the launchpad: the colour of the first banner and the
 * banner height, so the title bar above can take the same colour. available is false when the
 * banner slot has nothing to show.
 */
public class BannerEvent {

    private boolean available = true;
    private int themeColor;
    private int height;
    private boolean autoTint;

    public BannerEvent() {
    }

    public BannerEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isAutoTint() {
        return autoTint;
    }

    public void setAutoTint(boolean autoTint) {
        this.autoTint = autoTint;
    }
}
