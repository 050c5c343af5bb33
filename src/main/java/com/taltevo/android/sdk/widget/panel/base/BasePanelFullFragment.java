package com.taltevo.android.sdk.widget.panel.base;

/**
 * Panel that fills the screen height below the status bar, shown by a
 * {@link com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog}.
 */
public abstract class BasePanelFullFragment extends BasePanelFragment {

    /**
     * Describes a full-height panel: its fragment class and arguments.
     */
    public static class Builder extends PanelBuilder<Builder> {
        @Override
        public boolean isFullScreen() {
            return true;
        }
    }
}
