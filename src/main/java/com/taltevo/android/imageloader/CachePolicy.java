package com.taltevo.android.imageloader;

/**
 * What a loaded image keeps on disk.
 */
public enum CachePolicy {
    /** Nothing is written to disk. */
    NONE,
    /** Both the downloaded data and the decoded, transformed image. */
    ALL,
    /** Only the downloaded data. */
    DATA,
    /** Only the decoded, transformed image. */
    RESOURCE,
    /** The loader chooses by the image's source. */
    AUTOMATIC
}
