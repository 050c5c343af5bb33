package com.taltevo.android.sdk.map;

/**
 * The resource ids the map screens use by this package's R, taken from the app's R (all
 * resources are merged into com.taltevo.android.R).
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int layout_title = com.taltevo.android.R.id.layout_title;
        public static final int iv_back = com.taltevo.android.R.id.iv_back;

        private id() {
        }
    }

    public static final class drawable {
        public static final int locator_icon = com.taltevo.android.R.drawable.locator_icon;

        private drawable() {
        }
    }
}
