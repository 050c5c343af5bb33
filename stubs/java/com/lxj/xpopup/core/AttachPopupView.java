// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: only the members this
// app calls, with a plain working implementation.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup placed right below the view given to XPopup.Builder.atView, across the screen width.
 */
public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        if (popupInfo.atView != null) {
            Rect rect = new Rect();
            popupInfo.atView.getGlobalVisibleRect(rect);
            params.topMargin = rect.bottom;
        }
        return params;
    }
}
