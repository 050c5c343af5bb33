package com.taltevo.android.sdk.widget.smartTable.data.format.sequence;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;

/**
 * Measures and draws the sequence cells: row numbers on the left, column letters on top.
 */
public interface ISequenceFormat {

    /**
     * @param sequence 1-based row (or column) number
     */
    int measureWidth(int sequence, TableConfig config);

    int measureHeight(TableConfig config);

    void draw(Canvas canvas, int sequence, Rect rect, TableConfig config);
}
