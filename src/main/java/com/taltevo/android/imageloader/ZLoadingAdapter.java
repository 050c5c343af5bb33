package com.taltevo.android.imageloader;

/**
 * Supplies the default look of images while they load and when they fail, for loads that set
 * none of their own. The default shows nothing; subclass to set drawables.
 */
public class ZLoadingAdapter {

    /** The drawable shown while loading, or 0 for none. */
    public int getPlaceholderResId() {
        return 0;
    }

    /** The drawable shown when loading fails, or 0 for none. */
    public int getErrorResId() {
        return 0;
    }
}
