package com.taltevo.android.sdk.widget.smartTable.data.format.bg;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Cell background of a colour chosen per cell.
 */
public abstract class BaseCellBackgroundFormat<T> implements ICellBackgroundFormat<T> {

    /**
     * @return the cell's background colour, or {@link #NO_COLOR} for none
     */
    public abstract int getBackGroundColor(T t);

    @Override
    public void drawBackground(Canvas canvas, Rect rect, T t, Paint paint) {
        int color = getBackGroundColor(t);
        if (color != NO_COLOR) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }

    @Override
    public int getTextColor(T t) {
        return NO_COLOR;
    }
}
