package com.taltevo.android.sdk.glide.transformations;

/**
 * Crops an image to a circle and draws a border of the given width (px) and colour around it.
 */
public class CropCircleWithBorderTransformation extends jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation {

    public CropCircleWithBorderTransformation(int borderSize, int borderColor) {
        super(borderSize, borderColor);
    }
}
