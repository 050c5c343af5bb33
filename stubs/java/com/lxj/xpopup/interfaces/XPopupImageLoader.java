// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this
// app calls, with a plain working implementation.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads the pictures of the image viewer.
 */
public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    /**
     * The file of a picture, for saving it; may be null.
     */
    File getImageFile(Context context, Object uri);
}
