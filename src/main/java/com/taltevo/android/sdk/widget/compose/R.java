package com.taltevo.android.sdk.widget.compose;

/**
 * The resource ids the Compose widgets of this package use by this package's R, taken from the
 * app's R (all resources are merged into com.taltevo.android.R).
 */
public final class R {
    private R() {
    }

    public static final class color {
        public static final int btn_sdk_selector_color_theme = com.taltevo.android.R.color.btn_sdk_selector_color_theme;
        public static final int indicator_color = com.taltevo.android.R.color.indicator_color;
        public static final int sdk_color_theme = com.taltevo.android.R.color.sdk_color_theme;
        public static final int sdk_color_theme_opaque_more = com.taltevo.android.R.color.sdk_color_theme_opaque_more;
        public static final int sdk_color_white_opaque_more = com.taltevo.android.R.color.sdk_color_white_opaque_more;
        public static final int white = com.taltevo.android.R.color.white;

        private color() {
        }
    }

    public static final class dimen {
        public static final int sdk_text_size_large = com.taltevo.android.R.dimen.sdk_text_size_large;

        private dimen() {
        }
    }
}
