package com.taltevo.android.imageloader;

/**
 * Told the download progress of an image, in percent (0 to 100).
 */
public interface ProgressListener {
    void onProgress(int progress);
}
