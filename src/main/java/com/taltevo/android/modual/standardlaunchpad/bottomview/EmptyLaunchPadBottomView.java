package com.taltevo.android.modual.standardlaunchpad.bottomview;

import android.content.Context;

import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedBottomRecyclerView;

/**
 * An empty bottom area for launchpads without an endless list, so the continuous nested scroll
 * layout always has a bottom view to scroll with.
 */
public class EmptyLaunchPadBottomView extends QMUIContinuousNestedBottomRecyclerView {

    public EmptyLaunchPadBottomView(Context context) {
        super(context);
    }
}
