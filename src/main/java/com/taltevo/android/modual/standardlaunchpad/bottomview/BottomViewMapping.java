package com.taltevo.android.modual.standardlaunchpad.bottomview;

/**
 * Which bottom view class shows the endless list of a launchpad widget. Every class returned has
 * a (Activity, ItemGroupDTO) constructor.
 */
public class BottomViewMapping {

    private static final BottomViewMapping INSTANCE = new BottomViewMapping();

    private BottomViewMapping() {
    }

    public static BottomViewMapping getInstance() {
        return INSTANCE;
    }

    /**
     * @param widget     the widget code of the item group
     * @param style      the widget style
     * @param hasCorners whether the launchpad draws its widgets with rounded corners
     */
    public Class<? extends BaseLaunchPadBottomView> getBottomViewClassByWidget(String widget, Byte style, boolean hasCorners) {
        // The forum post list is the only endless list; other widgets reach here only in the
        // push widget's endless style, which lists forum posts too.
        return OldForumContinuousBottomView.class;
    }
}
