package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An ImageView that shows the image at a URL. Loading goes through Glide, which also cancels the
 * load when the view is reused for another URL.
 */
public class NetworkImageView extends AppCompatImageView {

    private String mUrl;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image; null or empty clears the view.
     */
    public void setImageUrl(String url) {
        mUrl = url;
        if (TextUtils.isEmpty(url)) {
            Glide.with(this).clear(this);
            setImageDrawable(null);
            return;
        }
        Glide.with(this).load(url).into(this);
    }

    public String getImageUrl() {
        return mUrl;
    }

    /**
     * How an image URL is fitted to the space it is shown in, see VolleyUtils.fitImageDisplay.
     */
    public static class Config {
        /**
         * The original image is shown.
         */
        public static final int MODE_ORIGINAL = 0;
        /**
         * The image server scales the image down to the display size.
         */
        public static final int MODE_FIT = 1;

        public final int mode;

        public Config(int mode) {
            this.mode = mode;
        }
    }
}
