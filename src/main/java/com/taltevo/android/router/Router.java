package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.core.app.ModuleApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens pages by route URL, e.g. "zl://group/index?groupId=7". The route tables (RouterMapping_*)
 * map each path to a page class (an Activity, or a Fragment shown through FragmentLaunch) and/or
 * to a MethodInvoker; the URL's query becomes the Bundle, typed by the route's ExtraTypes. An
 * http(s) URL opens in the app's browser (route "browser/i" with the "url" parameter).
 * <p>
 * When a path has both, open() runs the invoker and resolveFragment() uses the class.
 */
public final class Router {

    public static final String SCHEME = "zl";
    /** The route web pages are opened with. */
    public static final String PATH_BROWSER = "browser/i";
    public static final String KEY_URL = "url";

    private static final Map<String, Entry> sClassEntries = new HashMap<>();
    private static final Map<String, Entry> sInvokerEntries = new HashMap<>();
    private static boolean sMapped;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final class Entry {
        final Class<?> clazz;
        final MethodInvoker invoker;
        final ExtraTypes extraTypes;

        Entry(Class<?> clazz, MethodInvoker invoker, ExtraTypes extraTypes) {
            this.clazz = clazz;
            this.invoker = invoker;
            this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
        }
    }

    private Router() {
    }

    /**
     * Registers a route; a later registration of the same path and kind replaces the earlier one.
     *
     * @param path    e.g. "group/index"
     * @param clazz   page class, or null
     * @param invoker code to run, or null
     */
    public static synchronized void map(String path, Class<?> clazz, MethodInvoker invoker, ExtraTypes extraTypes) {
        if (path == null) {
            return;
        }
        String key = normalize(path);
        if (clazz != null) {
            sClassEntries.put(key, new Entry(clazz, null, extraTypes));
        }
        if (invoker != null) {
            sInvokerEntries.put(key, new Entry(null, invoker, extraTypes));
        }
    }

    private static synchronized void ensureMapped() {
        if (sMapped) {
            return;
        }
        sMapped = true;
        new RouterMapping_base().map();
    }

    private static String normalize(String path) {
        String result = path.trim();
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The route path of a URL ("zl://group/index?x=1" gives "group/index"), or null when it is
     * not a route URL.
     */
    public static String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            String path = uri.getPath();
            return path == null ? null : normalize(path);
        }
        if (!SCHEME.equalsIgnoreCase(scheme)) {
            return null;
        }
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return normalize(host + path);
    }

    private static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private static Bundle toBundle(Uri uri, ExtraTypes extraTypes) {
        Bundle bundle = new Bundle();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                extraTypes.put(bundle, name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }

    public static boolean open(Context context, String url) {
        return open(context, url, null);
    }

    /**
     * Opens the URL from the application context.
     */
    public static boolean open(String url, RouterCallback callback) {
        return open(ModuleApplication.getContext(), url, callback);
    }

    public static boolean open(Route route) {
        return route != null && open(route.context, route.url, null);
    }

    /**
     * Opens the URL; returns false when it is empty or no route matches (the callback hears
     * notFound).
     */
    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, url, callback, -1);
    }

    /**
     * Opens the route for a result; needs an Activity as the route's context to get one.
     */
    public static boolean openForResult(Route route, int requestCode) {
        return route != null && open(route.context, route.url, null, requestCode);
    }

    private static boolean open(final Context context, String url, final RouterCallback callback, final int requestCode) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        ensureMapped();
        final Uri uri = Uri.parse(url.trim());
        final Entry entry;
        final Bundle bundle;
        if (isWebUrl(uri)) {
            entry = findEntry(PATH_BROWSER);
            bundle = entry == null ? null : new Bundle();
            if (bundle != null) {
                bundle.putString(KEY_URL, url.trim());
            }
        } else {
            String path = getPath(uri);
            entry = path == null ? null : findEntry(path);
            bundle = entry == null ? null : toBundle(uri, entry.extraTypes);
        }
        if (entry == null) {
            if (callback != null) {
                runOnMain(() -> callback.notFound(context, uri));
            }
            return false;
        }
        runOnMain(() -> {
            try {
                if (callback != null) {
                    callback.beforeOpen(context, uri);
                }
                start(context, entry, bundle, requestCode);
                if (callback != null) {
                    callback.afterOpen(context, uri);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.error(context, uri, e);
                }
            }
        });
        return true;
    }

    private static synchronized Entry findEntry(String path) {
        Entry entry = sInvokerEntries.get(path);
        return entry != null ? entry : sClassEntries.get(path);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private static void start(Context context, Entry entry, Bundle bundle, int requestCode) {
        if (entry.invoker != null) {
            entry.invoker.invoke(context, bundle);
            return;
        }
        Class<?> clazz = entry.clazz;
        if (Fragment.class.isAssignableFrom(clazz)) {
            if (requestCode >= 0 && context instanceof Activity) {
                FragmentLaunch.launchForResult((Activity) context, clazz.getName(), bundle, requestCode);
            } else {
                FragmentLaunch.launch(context, clazz.getName(), bundle);
            }
            return;
        }
        if (Activity.class.isAssignableFrom(clazz)) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(bundle);
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return;
        }
        throw new IllegalStateException(clazz.getName() + " is neither an Activity nor a Fragment");
    }

    /**
     * A new instance of the Fragment mapped to the URL's path, with the URL's parameters as its
     * arguments; null when the path maps to no Fragment.
     */
    public static Fragment resolveFragment(Uri uri) {
        ensureMapped();
        String path = getPath(uri);
        Entry entry;
        synchronized (Router.class) {
            entry = path == null ? null : sClassEntries.get(path);
        }
        if (entry == null || !Fragment.class.isAssignableFrom(entry.clazz)) {
            return null;
        }
        try {
            Fragment fragment = (Fragment) entry.clazz.getDeclaredConstructor().newInstance();
            fragment.setArguments(toBundle(uri, entry.extraTypes));
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
