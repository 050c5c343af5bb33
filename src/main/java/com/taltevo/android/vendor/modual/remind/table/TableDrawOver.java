package com.taltevo.android.vendor.modual.remind.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.taltevo.android.sdk.widget.smartTable.core.IDrawOver;
import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;

import java.util.Date;

/**
 * Marks the selected time on the busy-time table: a framed, lightly filled band over the rows of
 * the colleagues (not the padding rows below them), for the part of the selection that lies on
 * the day shown. The band never covers the fixed name column.
 */
public class TableDrawOver implements IDrawOver, TableConstant {

    private static final long DAY_MILLIS = 24L * 60 * 60_000L;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final RectF band = new RectF();
    private int validCount;
    private Long startSelectedTime;
    private Long endSelectedTime;
    private Date currentSelectedDate;

    public TableDrawOver() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(COLOR_SELECTED);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR_SELECTED);
        fillPaint.setAlpha(0x1A);
    }

    /** The number of colleague rows; rows after them are padding. */
    public void setValidCount(int validCount) {
        this.validCount = validCount;
    }

    /** The selected time; null or 0 for none. */
    public void setSelectedTime(Long startSelectedTime, Long endSelectedTime) {
        this.startSelectedTime = startSelectedTime;
        this.endSelectedTime = endSelectedTime;
    }

    /** The day the table shows. */
    public void setCurrentSelectedDate(Date currentSelectedDate) {
        this.currentSelectedDate = currentSelectedDate;
    }

    @Override
    public void draw(Canvas canvas, Rect showRect, Rect tableRect, TableConfig config) {
        if (currentSelectedDate == null || startSelectedTime == null || endSelectedTime == null
                || startSelectedTime == 0 || endSelectedTime == 0 || startSelectedTime > endSelectedTime) {
            return;
        }
        long dayStart = TableConstant.dayStart(currentSelectedDate);
        long start = Math.max(dayStart, startSelectedTime);
        long end = Math.min(dayStart + DAY_MILLIS, endSelectedTime);
        if (end < start) {
            return;
        }
        float zoom = config.getZoom();
        int columnWidth = TableConstant.toPx(TIME_COLUMN_WIDTH_DP, zoom);
        long columnMillis = MINUTES_PER_COLUMN * 60_000L;
        int timeLeft = tableRect.right - (TIME_LINE_LIST.length - 1) * columnWidth;
        int nameWidth = Math.max(0, timeLeft - tableRect.left);

        float left = timeLeft + columnWidth * (start - dayStart) / (float) columnMillis;
        float right = timeLeft + columnWidth * (end - dayStart) / (float) columnMillis;
        float top = tableRect.top;
        float bottom = validCount > 0
                ? Math.min(tableRect.bottom, tableRect.top + validCount * TableConstant.toPx(ROW_HEIGHT_DP, zoom))
                : tableRect.bottom;
        band.set(left, top, Math.max(right, left + 1), bottom);

        float strokeWidth = TableConstant.toPx(2, zoom);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.save();
        canvas.clipRect(showRect.left + nameWidth, showRect.top, showRect.right, showRect.bottom);
        canvas.drawRect(band, fillPaint);
        band.inset(strokeWidth / 2f, strokeWidth / 2f);
        canvas.drawRect(band, strokePaint);
        canvas.restore();
    }
}
