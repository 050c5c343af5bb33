package com.taltevo.android.browser.features;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Feature;
import com.taltevo.android.browser.FeatureConfig;
import com.taltevo.android.browser.FeatureProxy;
import com.taltevo.android.browser.JsContext;
import com.taltevo.android.browser.JsInterface;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RunOnType;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The object a page's JS calls (as window.taltevoAndroidBridge). It creates the features of the
 * page on first use, by the names FeatureConfig registers, and runs the called method, marked
 * with JsInterface, on the thread the annotation asks for.
 */
public class Bridge {

    private static final String TAG = Bridge.class.getSimpleName();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final FeatureProxy proxy;
    private final Map<String, Feature> features = new HashMap<>();
    private volatile boolean recycled;

    public Bridge(FeatureProxy proxy) {
        this.proxy = proxy;
    }

    /**
     * Entry point from the page.
     *
     * @param featureName name of the feature, see FeatureConfig
     * @param methodName  JS interface method of that feature
     * @param arg         the argument as JSON text
     * @param callbackId  id the answer is sent back with
     */
    @JavascriptInterface
    public void invoke(String featureName, String methodName, String arg, int callbackId) {
        MyWebView webView = proxy.getWebView();
        final JsContext jsContext = new JsContext(webView, featureName, methodName, arg, callbackId);
        if (recycled) {
            jsContext.interrupt();
            return;
        }
        final Feature feature = getFeature(featureName, true);
        final Method method = feature == null ? null : findMethod(feature.getClass(), methodName);
        if (method == null) {
            ELog.w(TAG, "unsupported call " + featureName + "." + methodName);
            jsContext.error("unsupported: " + featureName + "." + methodName, null, true);
            return;
        }
        JsInterface annotation = method.getAnnotation(JsInterface.class);
        Runnable call = () -> call(feature, method, jsContext);
        if (annotation != null && annotation.value() == RunOnType.NON_UI_THREAD) {
            ThreadPool.Job<Void> job = jc -> {
                call.run();
                return null;
            };
            ActivityProxy activityProxy = proxy.getActivityProxy();
            if (activityProxy != null) {
                activityProxy.proxyJob(job, null, false, 0);
            } else {
                TaltevoApp.getThreadPool().submit(job);
            }
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            MAIN_HANDLER.post(call);
        }
    }

    private void call(Feature feature, Method method, JsContext jsContext) {
        if (feature.isRecycled()) {
            jsContext.interrupt();
            return;
        }
        try {
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                method.invoke(feature);
            } else if (types[0] == JsContext.class) {
                method.invoke(feature, jsContext);
            } else {
                // A String parameter gets the plain argument, e.g. an event name.
                String value = jsContext.getArg().getString("arg", null);
                method.invoke(feature, value != null ? value : jsContext.getRawArg());
            }
        } catch (InvocationTargetException e) {
            ELog.e(TAG, "call " + jsContext + " failed: " + e.getTargetException());
            jsContext.error(String.valueOf(e.getTargetException()), null, true);
        } catch (Exception e) {
            ELog.e(TAG, "call " + jsContext + " failed: " + e);
            jsContext.error(String.valueOf(e), null, true);
        }
    }

    private static Method findMethod(Class<?> clazz, String name) {
        if (name == null) {
            return null;
        }
        for (Method method : clazz.getMethods()) {
            if (!name.equals(method.getName()) || method.getAnnotation(JsInterface.class) == null) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0
                    || (types.length == 1 && (types[0] == JsContext.class || types[0] == String.class))) {
                return method;
            }
        }
        return null;
    }

    /**
     * The feature of this page with the given name; created when create is true and it does not
     * exist yet. Null for unknown names.
     */
    public Feature getFeature(String name, boolean create) {
        synchronized (features) {
            Feature feature = features.get(name);
            if (feature == null && create && !recycled) {
                feature = FeatureConfig.newFeature(name, proxy);
                if (feature != null) {
                    features.put(name, feature);
                }
            }
            return feature;
        }
    }

    public List<Feature> getFeatures() {
        synchronized (features) {
            return new ArrayList<>(features.values());
        }
    }

    /**
     * Recycles every feature; later calls from the page are dropped.
     */
    public void recycle() {
        List<Feature> list;
        synchronized (features) {
            recycled = true;
            list = new ArrayList<>(features.values());
            features.clear();
        }
        for (Feature feature : list) {
            try {
                feature.recycle();
            } catch (Exception e) {
                ELog.e(TAG, "recycle " + feature + " failed: " + e);
            }
        }
    }
}
