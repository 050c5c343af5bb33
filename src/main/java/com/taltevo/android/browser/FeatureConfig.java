/*
 * Maps the names pages use to Feature classes, creates instances reflectively, and builds the
 * bridge script once. In that script, each wrapper calls invoke, which stores the page's callbacks
 * under a new id and calls the native object named JS_NAMESPACE with feature, method, JSON
 * argument and id. Native code answers through __callback with that id, as JsContext does. Only
 * public methods annotated with JsInterface get wrappers.
 */
package com.taltevo.android.browser;

import android.content.Context;

import com.taltevo.android.browser.features.Common;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.jssdk.BluetoothApi;
import com.taltevo.android.browser.jssdk.DeviceApi;
import com.taltevo.android.browser.jssdk.FileApi;
import com.taltevo.android.browser.jssdk.ImageApi;
import com.taltevo.android.browser.jssdk.LocationApi;
import com.taltevo.android.browser.jssdk.LogonApi;
import com.taltevo.android.browser.jssdk.PaymentApi;
import com.taltevo.android.browser.jssdk.ScanApi;
import com.taltevo.android.browser.jssdk.SmartCardApi;
import com.taltevo.android.browser.jssdk.WebViewApi;
import com.taltevo.android.developer.ELog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * The JS features a page can use, by the name the page calls them with, and the script that
 * exposes them to the page as window.taltevo.&lt;name&gt;.&lt;method&gt;(arg, success, error,
 * cancel).
 */
public final class FeatureConfig {

    private static final String TAG = FeatureConfig.class.getSimpleName();

    private static final Map<String, Class<? extends Feature>> FEATURES;

    static {
        // Insertion order is kept, so features appear in the script in this order. The map is
        // wrapped as unmodifiable so getFeatures callers cannot change it.
        Map<String, Class<? extends Feature>> map = new LinkedHashMap<>();
        map.put("common", Common.class);
        map.put("menu", MenuFeature.class);
        map.put("webview", WebViewApi.class);
        map.put("image", ImageApi.class);
        map.put("file", FileApi.class);
        map.put("scan", ScanApi.class);
        map.put("logon", LogonApi.class);
        map.put("bluetooth", BluetoothApi.class);
        map.put("device", DeviceApi.class);
        map.put("location", LocationApi.class);
        map.put("payment", PaymentApi.class);
        map.put("smartCard", SmartCardApi.class);
        FEATURES = Collections.unmodifiableMap(map);
    }

    /**
     * Built on first request under the class lock and reused afterwards.
     */
    private static String sInjects;

    private FeatureConfig() {
    }

    public static Map<String, Class<? extends Feature>> getFeatures() {
        return FEATURES;
    }

    /**
     * A new instance of the named feature for the page behind proxy; null for unknown names.
     */
    public static Feature newFeature(String name, FeatureProxy proxy) {
        Class<? extends Feature> clazz = FEATURES.get(name);
        if (clazz == null) {
            return null;
        }
        try {
            // Each feature needs a public constructor taking FeatureProxy. A missing one or a
            // throwing constructor is logged and yields null, just like an unknown name.
            return clazz.getConstructor(FeatureProxy.class).newInstance(proxy);
        } catch (Exception e) {
            ELog.e(TAG, "newFeature " + name + " failed: " + e);
            return null;
        }
    }

    /**
     * The bridge script injected into whitelisted pages. It defines window.taltevo with invoke,
     * string2json, the callback dispatcher and one object per feature.
     */
    public static synchronized String getInjects(Context context) {
        if (sInjects != null) {
            return sInjects;
        }
        // In __callback, status 0 calls the success callback, 1 error, and 2 cancel, falling back
        // to error when no cancel was given; any other status, such as 3 for interrupt, calls
        // nothing. The entry is deleted unless keep is true.
        StringBuilder js = new StringBuilder();
        // The __ready guard turns a second injection into the same page into a no-op, so the
        // existing ids and callbacks survive. Ids come from ++__seq, so they start at 1. An
        // undefined argument is sent as the text "null", which JsContext turns into an empty
        // object. Example: taltevo.image.x({a:1}, s) stores __cbs[1] and calls
        // invoke('image','x','{"a":1}',1).
        js.append("(function(){")
                .append("var t=window.taltevo=window.taltevo||{};")
                .append("if(t.__ready){return;}t.__ready=true;")
                .append("t.__seq=t.__seq||0;t.__cbs=t.__cbs||{};")
                .append("t.string2json=function(s){try{return JSON.parse(s);}catch(e){return s;}};")
                .append("t.invoke=function(f,m,a,s,e,c){var id=++t.__seq;")
                .append("t.__cbs[id]={s:s,e:e,c:c};")
                .append("window.").append(MyWebView.JS_NAMESPACE)
                .append(".invoke(f,m,JSON.stringify(a===undefined?null:a),id);return id;};")
                .append("t.__callback=function(id,st,d,keep){var c=t.__cbs[id];if(!c){return;}")
                .append("if(!keep){delete t.__cbs[id];}")
                .append("var fn=st===0?c.s:(st===1?c.e:(st===2?(c.c||c.e):null));")
                .append("if(typeof fn==='function'){fn(d);}};");
        for (Map.Entry<String, Class<? extends Feature>> entry : FEATURES.entrySet()) {
            String name = entry.getKey();
            // An object the page already defined under this name is kept and extended.
            js.append("t.").append(name).append("=t.").append(name).append("||{};");
            TreeSet<String> methods = new TreeSet<>();
            // getMethods lists public methods, inherited ones included, so annotated superclass
            // methods get wrappers too. The TreeSet sorts the names and collapses overloads into
            // one.
            for (Method method : entry.getValue().getMethods()) {
                if (method.getAnnotation(JsInterface.class) != null) {
                    methods.add(method.getName());
                }
            }
            for (String method : methods) {
                // For the method x of "image" this emits t.image.x=function(a,s,e,c){return
                // t.invoke('image','x',a,s,e,c);};
                js.append("t.").append(name).append(".").append(method)
                        .append("=function(a,s,e,c){return t.invoke('").append(name).append("','")
                        .append(method).append("',a,s,e,c);};");
            }
        }
        js.append("})();");
        sInjects = js.toString();
        return sInjects;
    }
}
