package com.taltevo.android.browser.cache.webresource;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;

import java.io.File;

/**
 * Where the web resource cache lives on this device.
 */
public class WebResourceRuntime {

    private static final String CACHE_DIR_NAME = "webresource";

    public Context getContext() {
        return TaltevoApp.getContext();
    }

    /**
     * The cache directory, created when missing, ending with a separator.
     */
    public String getCacheDir() {
        File dir = new File(getContext().getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
