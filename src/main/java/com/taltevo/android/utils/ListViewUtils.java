package com.taltevo.android.utils;

import android.widget.AbsListView;

/**
 * ListView helpers.
 */
public class ListViewUtils {

    private ListViewUtils() {
    }

    /**
     * Scrolls the list back to its first row. A long way from the top it first jumps close, so
     * the smooth scroll stays short.
     */
    public static void smoothScrollListViewToTop(AbsListView listView) {
        if (listView == null) {
            return;
        }
        if (listView.getFirstVisiblePosition() > 10) {
            listView.setSelection(10);
        }
        listView.smoothScrollToPositionFromTop(0, 0);
    }
}
