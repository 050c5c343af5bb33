package com.taltevo.android.sdk.widget.smartTable.core;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Draws on top of a finished table, such as a marker for the current time.
 */
public interface IDrawOver {

    /**
     * @param showRect  the part of the view the table content shows in
     * @param tableRect the whole table content, moved by the current scroll
     */
    void draw(Canvas canvas, Rect showRect, Rect tableRect, TableConfig config);
}
