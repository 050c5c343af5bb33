/*
 * Connects ZLImageLoader to the XPopup picture viewer: each uri object is turned into a string
 * with String.valueOf, then either loaded into a view or fetched as a file.
 */
package com.taltevo.android.forum.utils;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.taltevo.android.imageloader.ZLImageLoader;

import java.io.File;

/**
 * Loads the pictures of a post into the full-screen picture viewer.
 */
public class PostImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        // A null uri leaves the ImageView as it is.
        if (uri != null) {
            ZLImageLoader.get().load(String.valueOf(uri)).into(imageView);
        }
    }

    @Override
    public File getImageFile(Context context, Object uri) {
        if (uri == null) {
            return null;
        }
        // Any failure while fetching the file is printed and reported as null, the same result as
        // a null uri.
        try {
            return ZLImageLoader.get().load(String.valueOf(uri)).getFile(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
