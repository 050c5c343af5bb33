// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this
// app calls, with a plain working implementation.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * A popup drawn over the activity's content: a dimmed full-size layer holding the popup's own layout
 * ({@link #getImplLayoutId()}). Tapping outside the popup closes it. Subclasses place the content
 * ({@link #getContentGravity()}, {@link #getContentLayoutParams()}).
 */
public class BasePopupView extends FrameLayout {

    /** Settings given by XPopup.Builder. */
    public static class PopupInfo {
        public View atView;
        public PopupPosition popupPosition;
        public XPopupCallback xPopupCallback;
        public boolean dismissOnTouchOutside = true;
    }

    public PopupInfo popupInfo = new PopupInfo();

    private boolean mCreated;
    private boolean mShowing;
    protected View mImplView;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x66, 0, 0, 0));
        setClickable(true);
    }

    /**
     * The layout of the popup, 0 for none.
     */
    protected int getImplLayoutId() {
        return 0;
    }

    /**
     * Called once, after the layout was inflated.
     */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /**
     * The inflated layout of the popup.
     */
    public View getPopupImplView() {
        return mImplView;
    }

    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                getContentGravity());
    }

    /**
     * Shows the popup at once with no animation, whereas XPopup animates the dimmed layer and the
     * popup in.
     */
    public BasePopupView show() {
        if (mShowing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (!mCreated) {
            int layoutId = getImplLayoutId();
            if (layoutId != 0) {
                mImplView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
                mImplView.setClickable(true);
                addView(mImplView, getContentLayoutParams());
            }
            mCreated = true;
            onCreate();
            if (popupInfo.xPopupCallback != null) {
                popupInfo.xPopupCallback.onCreated(this);
            }
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeShow(this);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mShowing = true;
        onShow();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onShow(this);
        }
        return this;
    }

    /**
     * Removes the view and calls onDismiss right away; XPopup first plays a closing animation and
     * calls onDismiss only after it ends.
     */
    public void dismiss() {
        if (!mShowing) {
            return;
        }
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.beforeDismiss(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mShowing = false;
        onDismiss();
        if (popupInfo.xPopupCallback != null) {
            popupInfo.xPopupCallback.onDismiss(this);
        }
    }

    public void toggle() {
        if (mShowing) {
            dismiss();
        } else {
            show();
        }
    }

    public boolean isShow() {
        return mShowing;
    }

    public boolean isDismiss() {
        return !mShowing;
    }

    /**
     * Only touches are handled here: the back key is never caught and the callback's onBackPressed
     * is never called, while XPopup closes a popup on a back press by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mImplView != null) {
            float x = event.getX();
            float y = event.getY();
            boolean inside = x >= mImplView.getLeft() && x < mImplView.getRight()
                    && y >= mImplView.getTop() && y < mImplView.getBottom();
            if (!inside) {
                if (popupInfo.xPopupCallback != null) {
                    popupInfo.xPopupCallback.onClickOutside(this);
                }
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
