package com.tencent.tauth;

/**
 * Stand-in for the entry class of Tencent's QQ open SDK, which no package registry serves.
 * The app only tells it, once the user has accepted the privacy terms, that the SDK may
 * collect device data; the stand-in keeps that consent and does nothing else.
 */
public class Tencent {

    private static volatile boolean sPermissionGranted;

    /** Records whether the user has granted the SDK permission to collect device information. */
    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }
}
