package com.taltevo.android.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

/**
 * The image library behind {@link ZLImageLoader}: loads images into views or synchronously, and
 * manages the caches.
 */
public abstract class ImageLoaderStrategy {

    /** Loads the image at url into the view with the request's options, then tells the callback (may be null). */
    protected abstract void load(String url, Request request, ImageView imageView, Callback callback);

    /** Loads the image synchronously (not on the main thread); null when it fails. */
    protected abstract Drawable getDrawable(Context context, String url, Request request);

    /** Loads the image synchronously (not on the main thread); null when it fails. */
    protected abstract Bitmap getBitmap(Context context, String url, Request request);

    /** Downloads the image synchronously (not on the main thread) and returns its cached file; null when it fails. */
    protected abstract File getFile(Context context, String url);

    protected abstract void pause();

    protected abstract void resume();

    protected abstract void clearDiskCache();

    protected abstract void clearMemory();

    protected abstract void trimMemory(int level);

    /** Cancels the view's load and frees its image. */
    protected abstract void clear(ImageView imageView);
}
