package com.taltevo.android.modual.form.component.table.column

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.form.component.table.format.content.BaseComponentContentFormat
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

/**
 * The column of a field type this app cannot show: each cell says the app must be updated. Its
 * cells never count as missing.
 */
class DefaultFormColumn(
    tableName: String?,
    dataPoolKey: String?,
    columnName: String,
    fieldName: String?,
    col: Int,
    isEditMode: Boolean
) : BaseFormColumn(tableName, dataPoolKey, columnName, fieldName, col, isEditMode, UnsupportedContentFormat(), null) {

    /**
     * Shows the update hint instead of the value.
     */
    class UnsupportedContentFormat : BaseComponentContentFormat() {
        override fun format(field: GeneralFormFieldDTO?): String {
            return TaltevoApp.getContext().getString(R.string.form_column_unsupported)
        }
    }
}
