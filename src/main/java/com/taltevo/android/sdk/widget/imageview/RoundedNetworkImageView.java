/*
 * Adds URL loading through Glide to the rounded image view. The loaded picture is still drawn
 * through the parent's rounded clip.
 */
package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

/**
 * {@link RoundedImageView} that can load its picture from a URL.
 */
public class RoundedNetworkImageView extends RoundedImageView {

    public RoundedNetworkImageView(Context context) {
        super(context);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            // For a null or empty URL, the Glide request for this view is cleared first, so a load
            // still in flight cannot put a picture back after the view is blanked.
            Glide.with(this).clear(this);
            setImageDrawable(null);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }
}
