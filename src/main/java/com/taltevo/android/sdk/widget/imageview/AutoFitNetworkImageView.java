package com.taltevo.android.sdk.widget.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView whose height follows its picture's aspect ratio at the width it is given; it can
 * load the picture from a URL.
 */
public class AutoFitNetworkImageView extends AppCompatImageView {

    public AutoFitNetworkImageView(Context context) {
        this(context, null);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(null);
        } else {
            Glide.with(this).load(url).into(this);
        }
    }
}
