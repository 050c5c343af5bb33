package com.taltevo.android.vendor.main.model;

/**
 * The JSON "param" handed to a launchpad page: which launchpad layout to show and whether the page
 * is the index page.
 */
public class LauncherData {

    private String layoutName;
    private boolean loadingIndex;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public boolean isLoadingIndex() {
        return loadingIndex;
    }

    public void setLoadingIndex(boolean loadingIndex) {
        this.loadingIndex = loadingIndex;
    }
}
