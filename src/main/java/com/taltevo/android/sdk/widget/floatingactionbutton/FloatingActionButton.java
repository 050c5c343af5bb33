/*
 * Draws a 56 dp round button whose colour changes while it is pressed, and shows or hides it with
 * a scale animation. The background is a StateListDrawable of two ovals, rebuilt by
 * updateBackground whenever either colour changes. show and hide depend on the view's visibility,
 * so a call that asks for the current state returns at once. The label text is only stored here
 * for other code to read.
 */
package com.taltevo.android.sdk.widget.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

/**
 * Round floating action button with a label (shown beside it inside a
 * {@link FloatingActionMenu}) and animated show and hide.
 */
public class FloatingActionButton extends AppCompatImageButton {
    /**
     * Fill colours for the normal and pressed states; changing either rebuilds the background.
     */
    private int mColorNormal = Color.parseColor("#1E8CFF");
    private int mColorPressed = Color.parseColor("#1A7AE0");
    private String mLabelText;
    private Animation mShowAnimation;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ImageView.ScaleType.CENTER);
        // The 6 dp elevation gives the shadow and is converted to pixels by density.
        setElevation(6 * getResources().getDisplayMetrics().density);
        updateBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is fixed at 56 dp; resolveSize keeps it unless the parent sets an exact size or
        // a smaller maximum. At density 2.75 it is 154 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public void setColorNormal(int color) {
        mColorNormal = color;
        updateBackground();
    }

    public void setColorNormalResId(int colorResId) {
        setColorNormal(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setColorPressed(int color) {
        mColorPressed = color;
        updateBackground();
    }

    public void setColorPressedResId(int colorResId) {
        setColorPressed(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setLabelText(String labelText) {
        mLabelText = labelText;
    }

    public String getLabelText() {
        return mLabelText;
    }

    /** Animation played by {@link #show(boolean)}. */
    public void setShowAnimation(Animation showAnimation) {
        mShowAnimation = showAnimation;
    }

    public void show(boolean animate) {
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        // The button is made visible before animating so the animation can be seen; with animate
        // false it just appears.
        setVisibility(View.VISIBLE);
        if (animate) {
            // A custom animation replaces the default scale-up from zero to full size over 200 ms.
            if (mShowAnimation != null) {
                startAnimation(mShowAnimation);
            } else {
                setScaleX(0f);
                setScaleY(0f);
                animate().scaleX(1f).scaleY(1f).setDuration(200).start();
            }
        }
    }

    public void hide(boolean animate) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (animate) {
            // INVISIBLE keeps the button's layout space, and the scale is reset after hiding so a
            // later show without animation is full size.
            animate().scaleX(0f).scaleY(0f).setDuration(200).withEndAction(() -> {
                setVisibility(View.INVISIBLE);
                setScaleX(1f);
                setScaleY(1f);
            }).start();
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True for both INVISIBLE and GONE.
     */
    public boolean isHidden() {
        return getVisibility() != View.VISIBLE;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first entry whose state matches, and the empty set matches
        // every state, so the pressed entry has to be added first.
        background.addState(new int[]{android.R.attr.state_pressed}, oval(mColorPressed));
        background.addState(new int[]{}, oval(mColorNormal));
        setBackground(background);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
