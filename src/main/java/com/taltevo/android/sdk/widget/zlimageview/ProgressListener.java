package com.taltevo.android.sdk.widget.zlimageview;

/**
 * Hears the download progress of an image, registered with {@link ProgressInterceptor}.
 */
public interface ProgressListener {
    /**
     * @param progress percent downloaded, 0 to 100; called on a download thread
     */
    void onProgress(int progress);
}
