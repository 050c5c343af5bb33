/*
 * Holds one GeneralFormFieldDTO per table row for a single column and lets callers add, remove or
 * replace rows by position. Emptiness is judged by running a row through the column's content
 * format. checkEmptyValue reports a required, editable cell with empty formatted text as an Empty
 * carrying row, col and a message from the format. isEmptyValue also falls back to the raw
 * fieldValue for DefaultFormColumn.
 */
package com.taltevo.android.modual.form.component.table.column

import com.taltevo.android.modual.form.component.table.format.content.BaseComponentContentFormat
import com.taltevo.android.sdk.widget.smartTable.data.column.Column
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.IDrawFormat
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

open class BaseFormColumn(
    val tableName: String?,
    val dataPoolKey: String?,
    columnName: String,
    fieldName: String?,
    val col: Int,
    val isEditMode: Boolean,
    format: BaseComponentContentFormat,
    drawFormat: IDrawFormat<GeneralFormFieldDTO?>?
) : Column<GeneralFormFieldDTO>(columnName, fieldName, format, drawFormat) {

    open fun addData(generalFormFieldDTO: GeneralFormFieldDTO) {
        datas.add(generalFormFieldDTO)
    }

    open fun removeData(position: Int) {
        datas.removeAt(position)
    }

    open fun replaceData(position: Int, generalFormFieldDTO: GeneralFormFieldDTO) {
        datas[position] = generalFormFieldDTO
    }

    /**
     * Narrows the result to the BaseComponentContentFormat type that the constructor requires.
     */
    override fun getFormat(): BaseComponentContentFormat {
        return super.getFormat() as BaseComponentContentFormat
    }

    /**
     * Reports 0 rather than failing when datas is null.
     */
    val size: Int
        get() = datas?.size ?: 0

    //是否必填校验未通过
    fun checkEmptyValue(position: Int): Empty? {
        var empty: Empty? = null
        // An out-of-range position yields null, so it never counts as a failed check.
        if (position in 0 until datas.size) {
            if (!isEditMode) {
                return empty
            }
            //不可编辑，非必填
            if (TrueOrFalseFlag.TRUE.code?.toInt() == datas[position].readonly?.toInt() || TrueOrFalseFlag.TRUE.code?.toInt() != datas[position].requiredFlag?.toInt()) {
                return empty
            }

            if (position in 0 until size) {
                val text: CharSequence? = format.format(datas[position])
                // A DefaultFormColumn never produces an Empty here, even with blank text.
                if (text.isNullOrEmpty() && this !is DefaultFormColumn) {
                    empty = Empty(position, col, format.getEmptyMsg(columnName))
                }
            }
        }
        return empty
    }

    //是否空值
    fun isEmptyValue(position: Int): Boolean {
        // An out-of-range position is treated as empty and returns true.
        if (position in datas.indices) {
            val text: CharSequence? = format.format(datas[position])
            if (!text.isNullOrEmpty()) {
                return false
            }
            if (this is DefaultFormColumn) {
                // When the formatted text is blank, DefaultFormColumn still counts as filled if
                // its raw fieldValue is non-empty.
                val fieldValue = datas[position].fieldValue as CharSequence?
                if (!fieldValue.isNullOrEmpty()) {
                    return false
                }
            }
        }
        return true
    }

    open fun onDestroy() {
    }

    data class Empty(val row: Int, val col: Int, val msg: String) {
    }
}
