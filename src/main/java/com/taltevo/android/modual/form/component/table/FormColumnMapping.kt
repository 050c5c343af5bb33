package com.taltevo.android.modual.form.component.table

import com.taltevo.android.modual.form.component.table.column.BaseFormColumn
import com.taltevo.android.modual.form.component.table.column.DefaultFormColumn
import com.taltevo.android.modual.form.component.table.format.content.BaseComponentContentFormat
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.IDrawFormat
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

/**
 * Which column shows a field type in the sub-form table.
 */
object FormColumnMapping {

    /** Field types whose value the table can show as text. */
    private val TEXT_TYPES = setOf(
        "SINGLE_LINE_TEXT", "MULTI_LINE_TEXT", "NUMBER_TEXT", "INTEGER_TEXT", "AMOUNT", "DATE", "TIME",
        "DATE_TIME", "DROP_BOX", "SINGLE_SELECT", "MULTI_SELECT", "LOCATION", "CONTACT", "PHONE", "EMAIL"
    )

    /**
     * @param tableName   the sub-form's field name
     * @param dataPoolKey the form's data pool key
     * @param fieldType   the cell field's type (the custom type for custom fields)
     * @param columnName  the column title
     * @param drawFormat  how cells are drawn, null for text
     * @param col         the column index
     */
    @JvmStatic
    fun getFormColumn(
        tableName: String?,
        dataPoolKey: String?,
        fieldType: String?,
        columnName: String,
        drawFormat: IDrawFormat<GeneralFormFieldDTO?>?,
        col: Int,
        isEditMode: Boolean
    ): BaseFormColumn {
        return if (fieldType != null && TEXT_TYPES.contains(fieldType)) {
            BaseFormColumn(tableName, dataPoolKey, columnName, columnName, col, isEditMode, BaseComponentContentFormat(), drawFormat)
        } else {
            DefaultFormColumn(tableName, dataPoolKey, columnName, columnName, col, isEditMode)
        }
    }
}
