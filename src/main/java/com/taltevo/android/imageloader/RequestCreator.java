package com.taltevo.android.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * Builds one image load: set options in a chain, then call {@link #into(ImageView)}.
 */
public class RequestCreator {

    private final ZLImageLoader mLoader;
    private final String mUrl;
    private final Request mRequest = new Request();

    RequestCreator(ZLImageLoader loader, String url) {
        mLoader = loader;
        mUrl = url;
        ZLoadingAdapter adapter = ZLoading.getDefault();
        mRequest.placeholderResId = adapter.getPlaceholderResId();
        mRequest.errorResId = adapter.getErrorResId();
    }

    /** Shown while loading and, when no error image is set, after a failure. */
    public RequestCreator placeholder(int resId) {
        mRequest.placeholderResId = resId;
        return this;
    }

    public RequestCreator placeholder(Drawable drawable) {
        mRequest.placeholderDrawable = drawable;
        return this;
    }

    public RequestCreator error(int resId) {
        mRequest.errorResId = resId;
        return this;
    }

    public RequestCreator requestImageSize(RequestImageSize requestImageSize) {
        mRequest.requestImageSize = requestImageSize == null ? RequestImageSize.AUTO : requestImageSize;
        return this;
    }

    /** Crops the image to a circle. */
    public RequestCreator circleCrop() {
        mRequest.circleCrop = true;
        mRequest.borderSize = 0;
        return this;
    }

    /** Crops the image to a circle with a border of the given width (px) and colour. */
    public RequestCreator circleCrop(int borderSize, int borderColor) {
        mRequest.circleCrop = true;
        mRequest.borderSize = borderSize;
        mRequest.borderColor = borderColor;
        return this;
    }

    /** Rounds the corners with the radius in pixels. */
    public RequestCreator rounded(int radius) {
        mRequest.roundingRadius = radius;
        return this;
    }

    public RequestCreator rotate(float degrees) {
        mRequest.rotationDegrees = degrees;
        return this;
    }

    /** Fades the image in over the placeholder. */
    public RequestCreator crossFade(boolean crossFade) {
        mRequest.crossFade = crossFade;
        return this;
    }

    public RequestCreator blur(int radius) {
        mRequest.blurRadius = radius;
        return this;
    }

    public RequestCreator grayScale() {
        mRequest.grayScale = true;
        return this;
    }

    public void into(ImageView imageView) {
        into(imageView, null);
    }

    /** Starts the load into the view; the callback (may be null) hears how it ended. */
    public void into(ImageView imageView, Callback callback) {
        if (imageView == null) {
            return;
        }
        mLoader.into(mUrl, mRequest, imageView, callback);
    }

    /** Downloads the image and returns its cached file; blocks, so call it off the main thread. */
    public File getFile(Context context) {
        return mLoader.getFile(context, mUrl);
    }
}
