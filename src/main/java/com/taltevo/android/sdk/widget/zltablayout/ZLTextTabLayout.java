package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link ZLTabLayout} of plain text tabs with an indicator line.
 */
public class ZLTextTabLayout extends ZLTabLayout {

    public ZLTextTabLayout(Context context) {
        this(context, null);
    }

    public ZLTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStyle(STYLE_TEXT);
    }
}
