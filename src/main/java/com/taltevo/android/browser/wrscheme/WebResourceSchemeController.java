/*
 * Picks a handler for a WebView resource request and returns that handler's response, or the given
 * response when no handler applies. Image paths under a fixed host suffix go straight to
 * ImageWRScheme. Other URLs are mapped by WebResourceScheme.fromScheme to a strategy class, which
 * is built by reflection and then asked to handle the request.
 */
package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.impl.ImageWRScheme;

import java.lang.reflect.Constructor;

public class WebResourceSchemeController {

    private static final String TAG = WebResourceSchemeController.class.getSimpleName();
    public static WebResourceResponse handle(Activity activity, WebResourceResponse webResourceResponse, String url) {

        // 该域名下 /image 路径的图片交给 ImageWRScheme 处理
        Uri uri = Uri.parse(url);
        // The host must end with the suffix and the encoded path must start with "/image"; the
        // null checks cover URLs that parse without those parts.
        if(uri!=null && uri.getHost()!=null && uri.getHost().endsWith("service.example")){
            if(uri.getEncodedPath()!=null && uri.getEncodedPath().startsWith("/image")){

                return new ImageWRScheme(activity,webResourceResponse,url).handle();

            }
        }

        Class clazz = WebResourceScheme.fromScheme(url);
        if (clazz == null) {
            return webResourceResponse;
        }
        WebResourceSchemeStrategyBase result = null;
        Constructor constructor = null;
        try {
            // A strategy class needs a public (Activity, WebResourceResponse, String) constructor;
            // if it has none, or construction throws, the original response is returned unchanged.
            constructor = clazz.getConstructor(new Class[]{Activity.class,WebResourceResponse.class, String.class});
            result = (WebResourceSchemeStrategyBase) constructor.newInstance(activity,webResourceResponse, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {

            return webResourceResponse;
        }

        return result.handle();
    }
}
