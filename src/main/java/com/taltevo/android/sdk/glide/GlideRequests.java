package com.taltevo.android.sdk.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * The request starter that {@link GlideApp#with} returns: Glide's RequestManager for the given
 * context, handing out {@link GlideRequest}s.
 */
public class GlideRequests {

    private final Glide mGlide;
    private final RequestManager mManager;
    private final Context mContext;

    GlideRequests(Glide glide, RequestManager manager, Context context) {
        mGlide = glide;
        mManager = manager;
        mContext = context;
    }

    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequest<>(mGlide, mManager, resourceClass, mContext);
    }

    public GlideRequest<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public GlideRequest<Bitmap> asBitmap() {
        return as(Bitmap.class).apply(RequestOptions.decodeTypeOf(Bitmap.class));
    }

    /** Requests the downloaded file itself; the memory cache is skipped as files are not images. */
    public GlideRequest<File> asFile() {
        return as(File.class).apply(RequestOptions.skipMemoryCacheOf(true));
    }

    public GlideRequest<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public GlideRequest<Drawable> load(String model) {
        return asDrawable().load(model);
    }

    /** Cancels the view's load and frees its resources. */
    public void clear(View view) {
        mManager.clear(view);
    }

    public void pauseRequests() {
        mManager.pauseRequests();
    }

    public void resumeRequests() {
        mManager.resumeRequests();
    }
}
