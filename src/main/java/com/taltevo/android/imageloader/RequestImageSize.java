package com.taltevo.android.imageloader;

/**
 * How large an image the server is asked for.
 */
public enum RequestImageSize {
    /** Large images are capped to a screen-sized width. */
    AUTO,
    /** The size of the view that shows it. */
    THUMBNAIL
}
