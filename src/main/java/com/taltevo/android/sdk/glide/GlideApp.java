package com.taltevo.android.sdk.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Entry point of the app's Glide use, like Glide's own {@code Glide.with}: the requests it
 * returns keep the {@link GlideRequest} type, and the first use adds the app's loaders for local
 * URIs and for HTTP with progress reporting (see {@link GlideUrlLoaders}).
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static Glide get(Context context) {
        Glide glide = Glide.get(context);
        GlideUrlLoaders.register(glide);
        return glide;
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(get(context), Glide.with(context), context);
    }

    public static GlideRequests with(Activity activity) {
        return new GlideRequests(get(activity), Glide.with(activity), activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return new GlideRequests(get(activity), Glide.with(activity), activity);
    }

    public static GlideRequests with(Fragment fragment) {
        Context context = fragment.requireContext();
        return new GlideRequests(get(context), Glide.with(fragment), context);
    }

    public static GlideRequests with(View view) {
        Context context = view.getContext();
        return new GlideRequests(get(context), Glide.with(view), context);
    }
}
