package com.taltevo.android.ads;

/**
 * A launch advertisement ready on this device: the route that shows it and its media file.
 */
public class AdsRepo {

    /** Router address of the screen that shows the ad, e.g. "zl://internal/ads/poster?timeout=3". */
    public String route;
    /** Absolute path of the poster image or video. */
    public String mediaPath;

    public AdsRepo(String route, String mediaPath) {
        this.route = route;
        this.mediaPath = mediaPath;
    }

    public String getRoute() {
        return route;
    }

    public String getMediaPath() {
        return mediaPath;
    }
}
