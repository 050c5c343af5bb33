/*
 * Lets a column's cells be computed from a formula over other data-pool entries, and publishes its
 * own cell values to that pool. In edit mode, every row in datas gets a FormDataProvider at the
 * same index. Adding a row triggers initProvider. It reads the formula and readonly flag from the
 * first row, builds a FormCalculator and subscribes the column as an observer when the formula
 * depends on anything. When a subscribed tag changes, a read-only column recalculates on the
 * thread pool and then refreshes the table. onDestroy undoes the observer registration.
 */
package com.taltevo.android.modual.form.component.table.column

import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.form.component.IFormDataObserver
import com.taltevo.android.modual.form.component.table.FormDataProvider
import com.taltevo.android.modual.form.component.table.IProvider
import com.taltevo.android.modual.form.component.table.IRefreshCallback
import com.taltevo.android.modual.form.component.table.format.content.BaseComponentContentFormat
import com.taltevo.android.modual.form.datahelper.DataPoolHelper
import com.taltevo.android.modual.form.datahelper.FormCalculator
import com.taltevo.android.sdk.widget.smartTable.data.format.draw.IDrawFormat
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

abstract class BaseFormProviderColumn(
    tableName: String?,
    dataPoolKey: String?,
    columnName: String,
    fieldName: String?,
    col: Int,
    isEditMode: Boolean,
    format: BaseComponentContentFormat,
    drawFormat: IDrawFormat<GeneralFormFieldDTO?>?
) : BaseFormColumn(tableName, dataPoolKey, columnName, fieldName, col, isEditMode, format, drawFormat), IFormDataObserver, IProvider {
    protected var formula: String? = null
    protected lateinit var formCalculator: FormCalculator
    /**
     * Stays null until initProvider has read the first row; it serves as the "not yet initialised"
     * marker.
     */
    private var subscribeList: List<String>? = null
    private var refreshCallback: IRefreshCallback? = null
    /**
     * Kept parallel to datas by index, but only in edit mode.
     */
    protected val dataProviders: ArrayList<FormDataProvider> = ArrayList()
    private var readonly = false

    override fun addData(generalFormFieldDTO: GeneralFormFieldDTO) {
        super.addData(generalFormFieldDTO)
        if (!isEditMode) {
            return
        }
        // 添加相应formDataProvider
        initProvider()
        // Appended after super.addData so index n in dataProviders matches row n in datas.
        dataProviders.add(FormDataProvider())
    }

    override fun removeData(position: Int) {
        super.removeData(position)
        if (!isEditMode) {
            return
        }
        // 删除相应formDataProvider
        dataProviders.removeAt(position)
    }

    override fun onDataChanged(tagName: String?) {
        if (!isEditMode) {
            return
        }
        //可编辑列不重新计算
        if (!readonly) {
            return
        }
        if (subscribeList?.contains(tagName) == true) {
            //列数据依赖了其他组件，则需要重新计算
            TaltevoApp.getThreadPool().submit({ context -> calculate() }, { future -> notifyDataChange();refreshCallback?.refreshTable(true) }, true)
        }
    }

    override fun setRefreshCallback(callback: IRefreshCallback ?) {
        refreshCallback = callback
    }

    override fun initProvider() {
        // Makes repeated calls from addData cheap once the calculator exists.
        if (::formCalculator.isInitialized) {
            return
        }
        if (subscribeList == null) {
            // With no rows yet, setup is postponed to the next addData.
            if (datas.isNullOrEmpty()) {
                return
            }

            // The formula and readonly flag come from row 0 only and then apply to every row.
            formula = initFormula(datas[0])
            readonly = TrueOrFalseFlag.TRUE.code?.toInt() == datas[0].readonly?.toInt()
            formCalculator = FormCalculator(dataPoolKey)
            subscribeList = formCalculator.subscribe(formula)
            // Registers as an observer only when the formula subscribes to something; onDestroy
            // uses the same test.
            if (!subscribeList.isNullOrEmpty()) {
                DataPoolHelper.registDataObserver(dataPoolKey, this)
            }
        }
    }

    override fun calculate() {
        if (subscribeList.isNullOrEmpty()) {
            return
        }

        // Passes each row with its index to transformData.
        datas.forEachIndexed { index, generalFormFieldDTO ->
            transformData(index, generalFormFieldDTO)
        }
    }

    override fun calculateLastIndex() {
        if (subscribeList.isNullOrEmpty()) {
            return
        }

        // Recomputes just the newest row: with 3 rows, index is 2. With no rows, index is -1 and
        // nothing runs.
        val index = datas.size - 1
        if (index >= 0) {
            transformData(index, datas[index])
        }
    }

    override fun addDataToPool() {
        if (!isEditMode) {
            return
        }
        // Assumes one provider per row, which holds only in edit mode. For example, table "T",
        // column "amount" and row 0 store under "T.amount.0".
        datas.forEachIndexed { index, generalFormFieldDTO ->
            dataProviders[index].setValue(getFormFieldValue(generalFormFieldDTO))
            DataPoolHelper.putData(dataPoolKey, "$tableName.${columnName}.${index}", dataProviders[index])
        }
    }


    override fun notifyDataChange() {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!subscribeList.isNullOrEmpty()) {
            DataPoolHelper.unRegistDataObserver(dataPoolKey)
        }
    }
}
