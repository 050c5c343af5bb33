package com.taltevo.android.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The options of one image load, filled by {@link RequestCreator} and read by the
 * {@link ImageLoaderStrategy}. Zero, null and false mean "not set".
 */
public class Request {
    public RequestImageSize requestImageSize = RequestImageSize.AUTO;
    public int targetWidth;
    public int targetHeight;
    public int placeholderResId;
    public Drawable placeholderDrawable;
    public int errorResId;
    public Drawable errorDrawable;
    public boolean circleCrop;
    public int borderSize;
    public int borderColor;
    public int roundingRadius;
    public boolean centerCrop;
    public boolean centerInside;
    public boolean fitCenter;
    public int blurRadius;
    public boolean grayScale;
    public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    public float rotationDegrees;
    public boolean skipMemoryCache;
    public CachePolicy cachePolicy = CachePolicy.AUTOMATIC;
    public boolean crossFade;
}
