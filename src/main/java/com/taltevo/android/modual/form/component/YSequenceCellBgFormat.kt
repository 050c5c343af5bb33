package com.taltevo.android.modual.form.component

import android.graphics.Color
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.BaseCellBackgroundFormat

/**
 * Background of the row number cells of the sub-form table: a light grey.
 */
class YSequenceCellBgFormat : BaseCellBackgroundFormat<Int>() {

    override fun getBackGroundColor(row: Int): Int {
        return BACKGROUND
    }

    private companion object {
        val BACKGROUND = Color.parseColor("#F5F6F7")
    }
}
