package com.taltevo.android.sdk.widget.panel.base;

/**
 * Hears when a panel dialog is shown and when it is gone.
 */
public interface OnDialogStatusListener {
    void onShow();

    void onDismiss();
}
