package com.taltevo.android.sdk.widget.panel.base;

/**
 * Receives the panel fragment a panel dialog has just created, so the caller can hand it
 * callbacks before it is used.
 */
public interface OnShowPanelFragmentListener {
    void onShowPanelFragment(BasePanelFragment panelFragment);
}
