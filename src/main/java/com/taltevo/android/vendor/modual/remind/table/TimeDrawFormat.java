package com.taltevo.android.vendor.modual.remind.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.title.ITitleDrawFormat;

/**
 * Column titles of the busy-time table: the time a column starts at, written from the column's
 * left edge on full hours only (a half hour is too narrow for a label of its own).
 */
public class TimeDrawFormat implements ITitleDrawFormat, TableConstant {

    @Override
    public int measureWidth(Column column, TableConfig config) {
        if (TextUtils.isEmpty(column.getColumnName())) {
            return 0;
        }
        return TableConstant.toPx(TIME_COLUMN_WIDTH_DP, config.getZoom());
    }

    @Override
    public int measureHeight(TableConfig config) {
        return TableConstant.toPx(TITLE_HEIGHT_DP, config.getZoom());
    }

    @Override
    public void draw(Canvas canvas, Column column, Rect rect, TableConfig config) {
        String name = column.getColumnName();
        if (name == null || !name.endsWith(":00")) {
            return;
        }
        Paint paint = config.getPaint();
        config.getColumnTitleStyle().fillPaint(paint);
        paint.setTextAlign(Paint.Align.LEFT);
        float y = rect.centerY() - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(name, rect.left + TableConstant.toPx(2, config.getZoom()), y, paint);
    }
}
