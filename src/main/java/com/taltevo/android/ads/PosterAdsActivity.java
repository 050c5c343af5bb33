/*
 * Builds the poster view that the shared launch ad frame places under its skip button and logo.
 */
package com.taltevo.android.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the launch ad's poster image for "timeout" seconds (route "internal/ads/poster").
 */
public class PosterAdsActivity extends BaseAdsActivity {

    @Override
    protected View createMediaView(String mediaPath) {
        // A missing or undecodable file yields a null bitmap, and returning null makes the base
        // screen complete the ad at once.
        Bitmap bitmap = mediaPath == null ? null : BitmapFactory.decodeFile(mediaPath);
        if (bitmap == null) {
            return null;
        }
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        return imageView;
    }
}
