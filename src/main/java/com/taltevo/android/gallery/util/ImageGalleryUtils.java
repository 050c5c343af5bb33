package com.taltevo.android.gallery.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of the gallery screens: the edited copies of pictures, by the path of the original.
 */
public class ImageGalleryUtils {

    /** Path of a picture -> path of its edited copy, filled by the picture viewer's editor. */
    public static final Map<String, String> mEditImageMaps = new HashMap<>();

    private ImageGalleryUtils() {
    }
}
