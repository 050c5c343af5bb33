package com.taltevo.android.modual.workbench.fragment;

import android.view.View;

/**
 * A page of the workbench bottom panel (reminders, tasks). The workbench gives each page a
 * Callback and forwards the panel's buttons, height and visibility to it.
 */
public interface IWorkbenchPanel {

    /** The tab title of the page. */
    String getTitle();

    void setCallback(Callback callback);

    /** The panel's "add" button was tapped while this page is shown. */
    void onClickBtnAdd();

    /** The panel's refresh button was tapped while this page is shown. */
    void onClickRefresh();

    /** The panel got a new height in pixels. */
    void onPanelHeightChange(int panelHeight);

    /** The panel was expanded (true) or collapsed (false). */
    void onPanelVisibleChange(boolean visible);

    /**
     * What a page can ask of the workbench.
     */
    interface Callback {

        /** Replaces the page's tab title. */
        void notifyTitle(IWorkbenchPanel iWorkbenchPanel, String title);

        /** The view that scrolls inside the page, so dragging the panel works with it. */
        void updateCurPanelView(View curPanelView);

        /** Whether the panel is expanded and the workbench in the foreground. */
        boolean getPanelVisible();

        /** Starts (true) or stops (false) the refresh button animation. */
        void updateRefreshStatus(boolean isRefresh);
    }
}
