package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.net.Uri;

import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * URL helpers of the REST layer.
 */
public final class VolleyUtils {

    /**
     * Host suffix of the app's own servers.
     */
    private static final String OWN_DOMAIN = "taltevo.com";

    private VolleyUtils() {
    }

    /**
     * Returns the URL of a version of the image that fits the given width or height, by adding
     * the image server's "w"/"h" resize parameters. The source size is read from the URL's
     * "pxw"/"pxh" parameters; when the image already fits, when the URL carries no size, or when
     * the config asks for the original, the URL is returned unchanged.
     *
     * @param width  the width to fit, or null to leave the width free
     * @param height the height to fit, or null to leave the height free
     */
    public static String fitImageDisplay(Context context, String url, NetworkImageView.Config config,
                                         Integer width, Integer height) {
        if (url == null || config == null || config.mode != NetworkImageView.Config.MODE_FIT) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri == null || uri.getScheme() == null || !uri.getScheme().startsWith("http")) {
            return url;
        }
        int sourceWidth = parseInt(uri.getQueryParameter("pxw"));
        int sourceHeight = parseInt(uri.getQueryParameter("pxh"));
        Uri.Builder builder = uri.buildUpon();
        boolean changed = false;
        if (width != null && width > 0 && sourceWidth > width) {
            builder.appendQueryParameter("w", String.valueOf(width));
            changed = true;
        }
        if (height != null && height > 0 && sourceHeight > height) {
            builder.appendQueryParameter("h", String.valueOf(height));
            changed = true;
        }
        return changed ? builder.build().toString() : url;
    }

    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when the URL points at one of the app's servers: the current server base, the content
     * server, or a host under the app's own domain.
     */
    public static boolean isTaltevoUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        if (host.equals(OWN_DOMAIN) || host.endsWith("." + OWN_DOMAIN)) {
            return true;
        }
        return sameHost(host, StaticUtils.getServerBase());
    }

    private static boolean sameHost(String host, String base) {
        if (base == null || base.isEmpty()) {
            return false;
        }
        String baseHost = Uri.parse(base.contains("://") ? base : "http://" + base).getHost();
        return baseHost != null && host.equalsIgnoreCase(baseHost);
    }
}
