/*
 * Paints the cells of the fixed name column. The text is the cell value, cut with an ellipsis to
 * the width left after padding, placed by the column's alignment and centred vertically. The range
 * stored by setSelectedTime is checked for each row in draw, and any overlapping busy period
 * switches that name to the warning colour.
 */
package com.taltevo.android.vendor.modual.remind.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import com.taltevo.android.sdk.widget.smartTable.core.TableConfig;
import com.taltevo.android.sdk.widget.smartTable.data.CellInfo;
import com.taltevo.android.sdk.widget.smartTable.data.column.Column;
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.IDrawFormat;
import com.taltevo.rest.remind.response.BusyTimeDTO;
import com.taltevo.rest.remind.response.ColleagueRemindDTO;

/**
 * Draws the fixed name column: each colleague's name on one line, shortened with an ellipsis to
 * fit, and in a warning colour when the colleague is busy during the selected time.
 */
public class NameDrawFormat implements IDrawFormat<ColleagueRemindDTO>, TableConstant {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Compared directly with the busy periods' start and end times; null or 0 in either bound
     * turns the colour check off.
     */
    private Long startSelectedTime;
    private Long endSelectedTime;

    /** The selected time; null or 0 for none. */
    public void setSelectedTime(Long startSelectedTime, Long endSelectedTime) {
        this.startSelectedTime = startSelectedTime;
        this.endSelectedTime = endSelectedTime;
    }

    @Override
    public int measureWidth(Column<ColleagueRemindDTO> column, int position, TableConfig config) {
        return TableConstant.toPx(NAME_COLUMN_WIDTH_DP, config.getZoom());
    }

    @Override
    public int measureHeight(Column<ColleagueRemindDTO> column, int position, TableConfig config) {
        return TableConstant.toPx(ROW_HEIGHT_DP, config.getZoom());
    }

    @Override
    public void draw(Canvas canvas, Rect rect, CellInfo<ColleagueRemindDTO> cellInfo, TableConfig config) {
        if (cellInfo.data == null || TextUtils.isEmpty(cellInfo.value)) {
            return;
        }
        // The shared paint is refilled from the content style for each cell, and the busy colour,
        // when needed, is set on top of it.
        config.getContentStyle().fillPaint(textPaint);
        if (isBusyInSelectedTime(cellInfo.data)) {
            textPaint.setColor(COLOR_NAME_BUSY);
        }
        int padding = TableConstant.toPx(8, config.getZoom());
        // Room for text is the width less padding on both sides, floored at zero for very narrow
        // cells; an 80 dp column with 8 dp padding leaves 64 dp before zoom.
        float available = Math.max(0, rect.width() - 2 * padding);
        String text = TextUtils.ellipsize(cellInfo.value, textPaint, available, TextUtils.TruncateAt.END).toString();
        // Alignment falls back to left when the column is missing or gives none.
        Paint.Align align = cellInfo.column != null && cellInfo.column.getTextAlign() != null
                ? cellInfo.column.getTextAlign() : Paint.Align.LEFT;
        textPaint.setTextAlign(align);
        float x;
        if (align == Paint.Align.RIGHT) {
            x = rect.right - padding;
        } else if (align == Paint.Align.CENTER) {
            x = rect.centerX();
        } else {
            x = rect.left + padding;
        }
        // Shifting the centre by half of ascent plus descent puts the text's midline, not its
        // baseline, on the cell centre.
        float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    private boolean isBusyInSelectedTime(ColleagueRemindDTO dto) {
        if (startSelectedTime == null || endSelectedTime == null || startSelectedTime == 0
                || endSelectedTime == 0 || dto.getBusyTimeList() == null) {
            return false;
        }
        for (BusyTimeDTO busy : dto.getBusyTimeList()) {
            if (busy != null && busy.getStartTime() != null && busy.getEndTime() != null
                    && busy.getStartTime() < endSelectedTime && busy.getEndTime() > startSelectedTime) {
                return true;
            }
        }
        return false;
    }
}
