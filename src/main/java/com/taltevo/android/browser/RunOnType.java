package com.taltevo.android.browser;

/**
 * Thread a JS interface method runs on when a page calls it.
 */
public enum RunOnType {
    /** The main thread; for methods that touch views or start activities. */
    UI_THREAD,
    /** A worker thread; for methods that block, e.g. network or file work. */
    NON_UI_THREAD
}
