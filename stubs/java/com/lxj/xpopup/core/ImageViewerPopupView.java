// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this
// app calls, with a plain working implementation.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * Shows one picture over the whole screen; a tap closes it.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final ImageView mImageView;
    private Object mUrl;
    private XPopupImageLoader mLoader;
    private boolean mShowSaveButton;

    public ImageViewerPopupView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(v -> dismiss());
        addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mImplView = mImageView;
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        mUrl = url;
        if (srcView != null && srcView.getDrawable() != null) {
            mImageView.setImageDrawable(srcView.getDrawable());
        }
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader loader) {
        mLoader = loader;
        return this;
    }

    /**
     * The flag is only stored and no save button is drawn, unlike XPopup's viewer, which shows a
     * save button that saves the picture.
     */
    public ImageViewerPopupView isShowSaveButton(boolean show) {
        mShowSaveButton = show;
        return this;
    }

    @Override
    protected void onShow() {
        if (mLoader != null && mUrl != null) {
            mLoader.loadImage(0, mUrl, mImageView);
        }
    }
}
