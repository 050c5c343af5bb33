package com.taltevo.android.imageloader;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.taltevo.android.core.app.ModuleApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's image loader: {@code ZLImageLoader.get().load(url).placeholder(...).into(view)}. The
 * work is done by the {@link ImageLoaderStrategy} given to {@link #initialize}.
 */
public class ZLImageLoader {

    private static final String TAG = "ZLImageLoader";
    private static volatile ZLImageLoader sInstance;

    private ImageLoaderStrategy mStrategy;
    private volatile List<UrlHandleStrategy> mUrlHandleStrategies = Collections.emptyList();

    private ZLImageLoader() {
    }

    /** Sets the library that loads the images; call once when the app starts. */
    public static void initialize(ImageLoaderStrategy strategy) {
        get().mStrategy = strategy;
    }

    public static ZLImageLoader get() {
        if (sInstance == null) {
            synchronized (ZLImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ZLImageLoader();
                }
            }
        }
        return sInstance;
    }

    /** The application context. */
    public Context getContext() {
        return ModuleApplication.getContext();
    }

    /** Starts a load of the image at the URL (http(s), content://, file:// or a file path); null loads nothing. */
    public RequestCreator load(String url) {
        return new RequestCreator(this, url);
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri == null ? null : uri.toString());
    }

    /** Cancels the view's load and frees its image. */
    public void clear(ImageView imageView) {
        if (imageView != null && mStrategy != null) {
            mStrategy.clear(imageView);
        }
        RequestManager.untrack(imageView);
    }

    public List<UrlHandleStrategy> getUrlHandleStrategies() {
        return mUrlHandleStrategies;
    }

    /** Replaces the per-host URL handling; null clears it. */
    public void setUrlHandleStrategies(List<UrlHandleStrategy> strategies) {
        mUrlHandleStrategies = strategies == null ? Collections.emptyList()
                : Collections.unmodifiableList(new ArrayList<>(strategies));
    }

    /** Frees the images held in memory. */
    public void clearMemory() {
        if (mStrategy != null) {
            mStrategy.clearMemory();
        }
    }

    void into(String url, Request request, ImageView imageView, Callback callback) {
        if (ZLoading.isDebug()) {
            Log.d(TAG, "load " + url + " into " + imageView);
        }
        if (mStrategy == null || url == null || url.trim().isEmpty()) {
            // nothing to load: the view shows the placeholder (or the error image)
            if (mStrategy == null) {
                Log.w(TAG, "ZLImageLoader.initialize was not called; showing the placeholder only");
            } else {
                mStrategy.clear(imageView);
            }
            showFallback(request, imageView);
            if (callback != null && mStrategy != null) {
                callback.onError(new IllegalArgumentException("empty image url"));
            }
            return;
        }
        RequestManager.track(imageView);
        mStrategy.load(url, request, imageView, callback);
    }

    private static void showFallback(Request request, ImageView imageView) {
        if (request.placeholderDrawable != null) {
            imageView.setImageDrawable(request.placeholderDrawable);
        } else if (request.placeholderResId != 0) {
            imageView.setImageResource(request.placeholderResId);
        } else if (request.errorDrawable != null) {
            imageView.setImageDrawable(request.errorDrawable);
        } else if (request.errorResId != 0) {
            imageView.setImageResource(request.errorResId);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    File getFile(Context context, String url) {
        if (mStrategy == null || url == null || url.trim().isEmpty()) {
            return null;
        }
        return mStrategy.getFile(context == null ? getContext() : context, url);
    }
}
