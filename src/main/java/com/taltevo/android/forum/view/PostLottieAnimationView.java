package com.taltevo.android.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The "like" animation over a post in a list. Rows are recycled, so an animation still running
 * when its row leaves the window is ended there and the view hidden, and a reused row does not
 * show the end of an old like.
 */
public class PostLottieAnimationView extends LottieAnimationView {

    public PostLottieAnimationView(Context context) {
        super(context);
    }

    public PostLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (isAnimating()) {
            cancelAnimation();
            setVisibility(View.INVISIBLE);
        }
        super.onDetachedFromWindow();
    }
}
