package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Told when an image load into a view ends.
 */
public interface Callback {

    /** The image arrived; one of the two is set, the other may be null. */
    void onSuccess(Drawable drawable, Bitmap bitmap);

    void onError(Exception e);
}
