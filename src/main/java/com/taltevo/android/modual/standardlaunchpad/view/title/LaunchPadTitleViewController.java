package com.taltevo.android.modual.standardlaunchpad.view.title;

import android.view.View;

/**
 * The title above a launchpad widget and the footer below it. A widget style may change them, for
 * example a banner that shows its own dots hides the footer.
 */
public class LaunchPadTitleViewController {

    private final View mTitleView;
    private final View mFooterView;

    /**
     * @param titleView  the title above the widget; null when the widget has none
     * @param footerView the footer below the widget; null when the widget has none
     */
    public LaunchPadTitleViewController(View titleView, View footerView) {
        this.mTitleView = titleView;
        this.mFooterView = footerView;
    }

    public View getTitleView() {
        return mTitleView;
    }

    public View getFooterView() {
        return mFooterView;
    }
}
