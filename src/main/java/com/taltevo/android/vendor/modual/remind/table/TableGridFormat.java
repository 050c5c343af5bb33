/*
 * Draws the grid of the busy-time table together with the conflict tint. For each content cell it
 * tints first and then draws the bottom and right lines, so the lines stay on top. The setters
 * store the selected range, the shown day and the merged busy list that the tint reads, so they
 * must be set before a redraw to take effect. The tint covers, inside each time cell, only the
 * time where the selected range and some busy period overlap.
 */
package com.taltevo.android.vendor.modual.remind.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.grid.IGridFormat;
import com.taltevo.rest.remind.response.BusyTimeDTO;

import java.util.Date;
import java.util.List;

/**
 * Grid of the busy-time table: a line under every row, a line after every full hour (half hours
 * get a fainter one), and a tint over the part of the selected time where any colleague is busy
 * (the merged busy times of all colleagues).
 */
public class TableGridFormat implements IGridFormat, TableConstant {

    private static final long COLUMN_MILLIS = MINUTES_PER_COLUMN * 60_000L;

    private final Paint conflictPaint = new Paint();
    private Long startSelectedTime;
    private Long endSelectedTime;
    private Date currentSelectedDate;
    private List<BusyTimeDTO> allBusyTimeList;

    public TableGridFormat() {
        conflictPaint.setStyle(Paint.Style.FILL);
        conflictPaint.setColor(COLOR_CONFLICT);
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

    /** The busy times of all colleagues, merged (may be null). */
    public void setAllBusyTimeList(List<BusyTimeDTO> allBusyTimeList) {
        this.allBusyTimeList = allBusyTimeList;
    }

    @Override
    public void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint) {
        // Only time columns of rows with data are tinted, so the name column and padding rows stay
        // plain.
        if (col >= 1 && cellInfo != null && cellInfo.data != null) {
            drawConflict(canvas, col, rect);
        }
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
        // Odd columns start on the hour (column 1 is 00:00, column 3 is 01:00), so their right
        // edge is the half-hour line, drawn at half the paint's alpha, which is restored
        // afterwards for the next cell.
        if (col >= 1 && col % 2 == 1) {
            // The line inside a full hour is fainter.
            int alpha = paint.getAlpha();
            paint.setAlpha(alpha / 2);
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
            paint.setAlpha(alpha);
        } else {
            canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, paint);
        }
    }

    private void drawConflict(Canvas canvas, int col, Rect rect) {
        if (currentSelectedDate == null || allBusyTimeList == null || startSelectedTime == null
                || endSelectedTime == null || startSelectedTime == 0 || endSelectedTime == 0) {
            return;
        }
        // Column n starts (n - 1) times 30 minutes after midnight: column 21 begins at 10:00.
        long slotStart = TableConstant.columnStart(currentSelectedDate, col);
        long slotEnd = slotStart + COLUMN_MILLIS;
        // The slot is narrowed to the selected range first; a slot the selection misses returns
        // before the busy list is walked.
        long selectedStart = Math.max(slotStart, startSelectedTime);
        long selectedEnd = Math.min(slotEnd, endSelectedTime);
        if (selectedEnd <= selectedStart) {
            return;
        }
        for (BusyTimeDTO busy : allBusyTimeList) {
            if (busy == null || busy.getStartTime() == null || busy.getEndTime() == null) {
                continue;
            }
            // Each busy period is clipped to that selected part: selection 10:00 to 11:00 and busy
            // 10:20 to 12:00 in the 10:00 column give 10:20 to 10:30, tinting the right third.
            long start = Math.max(selectedStart, busy.getStartTime());
            long end = Math.min(selectedEnd, busy.getEndTime());
            if (end <= start) {
                continue;
            }
            float left = rect.left + rect.width() * (start - slotStart) / (float) COLUMN_MILLIS;
            float right = rect.left + rect.width() * (end - slotStart) / (float) COLUMN_MILLIS;
            canvas.drawRect(left, rect.top, right, rect.bottom, conflictPaint);
        }
    }

    /**
     * The title row gets only a bottom line, with no vertical separators.
     */
    @Override
    public void drawColumnTitleGrid(Canvas canvas, Rect rect, Column column, int col, Paint paint) {
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
    }

    @Override
    public void drawYSequenceGrid(Canvas canvas, int row, Rect rect, Paint paint) {
        // Sequence cells are drawn as one rectangle with the paint as given.
        canvas.drawRect(rect, paint);
    }

    @Override
    public void drawXSequenceGrid(Canvas canvas, int col, Rect rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
