package com.taltevo.android.sdk.zlcamera;

/**
 * The resource ids the camera screens use by this package's R, taken from the app's R (all
 * resources are merged into com.taltevo.android.R).
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int fl_fragment = com.taltevo.android.R.id.fl_fragment;
        public static final int tv_back = com.taltevo.android.R.id.tv_back;
        public static final int tv_edit = com.taltevo.android.R.id.tv_edit;
        public static final int btn_done = com.taltevo.android.R.id.btn_done;

        private id() {
        }
    }

    public static final class string {
        public static final int flavor_app_name = com.taltevo.android.R.string.flavor_app_name;

        private string() {
        }
    }
}
