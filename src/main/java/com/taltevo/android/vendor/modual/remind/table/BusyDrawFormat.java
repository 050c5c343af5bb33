/*
 * Paints one half-hour cell of a colleague's row by filling the share of that slot the colleague's
 * busy periods cover on the shown day. The table sizes each cell through the two measure methods,
 * both scaled by the zoom, then calls draw, which maps the cell's column to its time slot and
 * clips each busy period to it.
 */
package com.taltevo.android.vendor.modual.remind.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.IDrawFormat;
import com.taltevo.rest.remind.response.BusyTimeDTO;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

import java.util.Date;

/**
 * Draws one half-hour cell of a colleague's row: the parts of the half hour (on the selected day)
 * the colleague is busy are filled. Padding rows (no data) stay empty.
 */
public class BusyDrawFormat implements IDrawFormat<ColleagueRemindDTO>, TableConstant {

    /**
     * Length of one slot in milliseconds: 30 minutes times 60,000 gives 1,800,000.
     */
    private static final long COLUMN_MILLIS = MINUTES_PER_COLUMN * 60_000L;

    private final Date selectedDate;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param selectedDate the day the table shows
     */
    public BusyDrawFormat(Date selectedDate) {
        this.selectedDate = selectedDate;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_BUSY);
    }

    @Override
    public int measureWidth(Column<ColleagueRemindDTO> column, int position, TableConfig config) {
        return TableConstant.toPx(TIME_COLUMN_WIDTH_DP, config.getZoom());
    }

    @Override
    public int measureHeight(Column<ColleagueRemindDTO> column, int position, TableConfig config) {
        return TableConstant.toPx(ROW_HEIGHT_DP, config.getZoom());
    }

    @Override
    public void draw(Canvas canvas, Rect rect, CellInfo<ColleagueRemindDTO> cellInfo, TableConfig config) {
        ColleagueRemindDTO dto = cellInfo.data;
        // Column 0 is the name column and has no time slot, and padding rows carry no data, so
        // both draw nothing.
        if (dto == null || dto.getBusyTimeList() == null || selectedDate == null || cellInfo.col < 1) {
            return;
        }
        long slotStart = TableConstant.columnStart(selectedDate, cellInfo.col);
        long slotEnd = slotStart + COLUMN_MILLIS;
        // Bars stop 6 dp (at the current zoom) short of the top and bottom edges, keeping bars of
        // neighbouring rows apart.
        int inset = TableConstant.toPx(6, config.getZoom());
        for (BusyTimeDTO busy : dto.getBusyTimeList()) {
            if (busy == null || busy.getStartTime() == null || busy.getEndTime() == null) {
                continue;
            }
            // Clip the busy period to the slot; a period that misses the slot leaves end at or
            // before start and is skipped.
            long start = Math.max(slotStart, busy.getStartTime());
            long end = Math.min(slotEnd, busy.getEndTime());
            if (end <= start) {
                continue;
            }
            // Times map to x by the fraction of the slot elapsed: in the 10:00 column, busy 10:10
            // to 10:40 clips to 10:10 to 10:30 and fills from one third of the width to the right
            // edge.
            float left = rect.left + rect.width() * (start - slotStart) / (float) COLUMN_MILLIS;
            float right = rect.left + rect.width() * (end - slotStart) / (float) COLUMN_MILLIS;
            canvas.drawRect(left, rect.top + inset, right, rect.bottom - inset, paint);
        }
    }
}
