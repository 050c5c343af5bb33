package com.taltevo.android.imageloader;

/**
 * App-wide settings of image loading: debug logging and the default loading look.
 */
public final class ZLoading {

    private static boolean sDebug;
    private static ZLoadingAdapter sDefaultAdapter = new ZLoadingAdapter();

    private ZLoading() {
    }

    /** Turns the image loader's log output on or off. */
    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /** Sets the adapter that supplies the default placeholder and error images. */
    public static void initDefault(ZLoadingAdapter adapter) {
        sDefaultAdapter = adapter == null ? new ZLoadingAdapter() : adapter;
    }

    public static ZLoadingAdapter getDefault() {
        return sDefaultAdapter;
    }
}
