package com.taltevo.android.sdk.widget.panel.base;

/**
 * The dialog that shows a {@link BasePanelFragment}, as the panel sees it.
 */
public interface PanelHost {

    /**
     * Lets the panel's height follow its content between the two heights, in pixels.
     */
    void changeHeight(int minHeight, int maxHeight);

    /** Closes the dialog. */
    void dismissPanel();

    boolean isPanelShowing();

    /** Replaces the panel shown with the one the builder describes. */
    void replacePanel(BasePanelFragment.PanelBuilder<?> builder);
}
