/*
 * Picks per-cell background and text colours for the sub-form table from state held in the shared
 * TableConfig: its error row and column and its pressed row. These values are read again each time
 * a cell asks for its colour.
 */
package com.taltevo.android.modual.form.component

import android.graphics.Color
import com.taltevo.android.sdk.widget.smartTable.core.TableConfig
import com.taltevo.android.sdk.widget.smartTable.data.CellInfo
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.BaseCellBackgroundFormat
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.ICellBackgroundFormat

/**
 * Cell backgrounds of the sub-form table: the tapped row is tinted, the cell with a missing value
 * is shown in red.
 */
class ContentCellBackgroundFormat(
    private val config: TableConfig,
    private val subFormView: SubFormView
) : BaseCellBackgroundFormat<CellInfo<*>>() {

    override fun getBackGroundColor(cellInfo: CellInfo<*>): Int {
        // This check runs before the pressed-row check, so an error cell in the tapped row keeps
        // its error tint. The column must also lie within the sub-form's columns.
        if (cellInfo.row == config.errorRow && cellInfo.col == config.errorCol && cellInfo.col < subFormView.columns.size) {
            return ERROR_COLOR
        }
        if (cellInfo.row == config.pressedRow) {
            return PRESSED_COLOR
        }
        return ICellBackgroundFormat.NO_COLOR
    }

    override fun getTextColor(cellInfo: CellInfo<*>): Int {
        if (cellInfo.row == config.errorRow && cellInfo.col == config.errorCol) {
            return Color.RED
        }
        return ICellBackgroundFormat.NO_COLOR
    }

    private companion object {
        val ERROR_COLOR = Color.parseColor("#1AFF0000")
        val PRESSED_COLOR = Color.parseColor("#0F000000")
    }
}
