/*
 * Draws the content grid of the sub-form table. The error cell named by the shared TableConfig
 * gets a red frame, and every other cell is drawn by the base grid drawing.
 */
package com.taltevo.android.modual.form.component

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.taltevo.android.sdk.widget.smartTable.core.TableConfig
import com.taltevo.android.sdk.widget.smartTable.data.CellInfo
import com.taltevo.android.sdk.widget.smartTable.data.format.grid.BaseGridFormat

/**
 * Grid lines of the sub-form table; the cell with a missing required value gets a red frame.
 */
class TableGridFormat(
    private val config: TableConfig,
    private val subFormView: SubFormView
) : BaseGridFormat() {

    override fun drawContentGrid(canvas: Canvas, col: Int, row: Int, rect: Rect, cellInfo: CellInfo<*>?, paint: Paint) {
        if (row == config.errorRow && col == config.errorCol && col < subFormView.columns.size) {
            // The paint comes from the caller, so its colour and stroke width are put back after
            // the frame. Otherwise the cells drawn next would inherit red lines of doubled width,
            // for example 2 instead of 1.
            val color = paint.color
            val width = paint.strokeWidth
            paint.color = Color.RED
            paint.strokeWidth = width * 2
            canvas.drawRect(rect, paint)
            paint.color = color
            paint.strokeWidth = width
        } else {
            super.drawContentGrid(canvas, col, row, rect, cellInfo, paint)
        }
    }
}
