package com.taltevo.android.sdk.widget.panel.base;

import android.os.Bundle;

/**
 * Panel that covers the lower part of the screen, shown by a
 * {@link com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog}. Its height follows the
 * content within the builder's minimum and maximum, or is fixed.
 */
public abstract class BasePanelHalfFragment extends BasePanelFragment {
    public static final String KEY_FIXED_HEIGHT = "panel_fixed_height";
    public static final String KEY_MIN_HEIGHT = "panel_min_height";
    public static final String KEY_MAX_HEIGHT = "panel_max_height";

    /**
     * Describes a half panel: its fragment class, arguments and heights in pixels.
     */
    public static class Builder extends PanelBuilder<Builder> {
        private int mFixedHeight;
        private int mMinHeight;
        private int mMaxHeight;

        public Builder setFixedHeight(int fixedHeight) {
            mFixedHeight = fixedHeight;
            return this;
        }

        public Builder setMinHeight(int minHeight) {
            mMinHeight = minHeight;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            mMaxHeight = maxHeight;
            return this;
        }

        @Override
        public boolean isFullScreen() {
            return false;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = super.toBundle();
            bundle.putInt(KEY_FIXED_HEIGHT, mFixedHeight);
            bundle.putInt(KEY_MIN_HEIGHT, mMinHeight);
            bundle.putInt(KEY_MAX_HEIGHT, mMaxHeight);
            return bundle;
        }
    }
}
