package com.taltevo.android.sdk.scan;

/**
 * The resource ids the scan screens use by this package's R, taken from the app's R (all
 * resources are merged into com.taltevo.android.R).
 */
public final class R {
    private R() {
    }

    public static final class raw {
        public static final int sdk_scan_beep = com.taltevo.android.R.raw.sdk_scan_beep;

        private raw() {
        }
    }

    public static final class color {
        public static final int sdk_scan_frame_mask_color = com.taltevo.android.R.color.sdk_scan_frame_mask_color;
        public static final int sdk_color_theme = com.taltevo.android.R.color.sdk_color_theme;
        public static final int sdk_color_052 = com.taltevo.android.R.color.sdk_color_052;

        private color() {
        }
    }

    public static final class string {
        public static final int sdk_scan_scan_hint = com.taltevo.android.R.string.sdk_scan_scan_hint;
        public static final int sdk_scan_open_flashlight = com.taltevo.android.R.string.sdk_scan_open_flashlight;
        public static final int sdk_scan_close_flashlight = com.taltevo.android.R.string.sdk_scan_close_flashlight;

        private string() {
        }
    }
}
