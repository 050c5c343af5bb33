/*
 * Answers a page's request for a file saved offline. WebOfflineCache.fromLocalId maps the URL to a
 * local path, loadInputStream opens it, and the MIME type comes from the path's extension. With no
 * activity, no path, no file or no stream, the response given at construction is returned.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;

import java.io.File;
import java.io.InputStream;

/**
 * Serves a file the app saved for the page, addressed by its local id.
 */
public class ZlResourceWRScheme extends WebResourceSchemeStrategyBase {

    public ZlResourceWRScheme(Activity activity, WebResourceResponse webResourceResponse, String url) {
        super(activity, webResourceResponse, url);
    }

    @Override
    public WebResourceResponse handle() {
        if (activity == null) {
            return webResourceResponse;
        }
        String path = WebOfflineCache.fromLocalId(activity, url);
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return webResourceResponse;
        }
        InputStream in = WebOfflineCache.loadInputStream(path);
        if (in == null) {
            return webResourceResponse;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The extension is lowercased before lookup, so "JPG" finds image/jpeg; an unknown
        // extension is served as application/octet-stream.
        String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return new WebResourceResponse(mime != null ? mime : "application/octet-stream", null, in);
    }
}
