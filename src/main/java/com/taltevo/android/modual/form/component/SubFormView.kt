/*
 * Shows a repeatable sub-form as a scrollable table, where each row is one list of
 * GeneralFormFieldDTO and each column is a BaseFormColumn built from the fields of the first row.
 * initData reads the row template from fieldExtra and any saved rows from fieldValue into
 * rowComponents. initColumns then builds the columns and spreads every row's fields across them,
 * and initArrayTableData binds the table to the first column's data list. The add button and the
 * row-dialog callbacks change rowComponents and the column data in parallel, then let IProvider
 * columns recompute and redraw. getInput serializes rowComponents back into fieldValue as JSON, so
 * row i of rowComponents must stay aligned with entry i of every column's datas.
 */
package com.taltevo.android.modual.form.component

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.databinding.FormComponentSubFormBinding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.component.table.FormColumnMapping
import com.taltevo.android.modual.form.component.table.FormTableConstants
import com.taltevo.android.modual.form.component.table.IProvider
import com.taltevo.android.modual.form.component.table.IRefreshCallback
import com.taltevo.android.modual.form.component.table.column.BaseFormColumn
import com.taltevo.android.modual.form.component.table.column.DefaultFormColumn
import com.taltevo.android.modual.form.component.table.format.draw.FormColumnTitleTextDrawFormat
import com.taltevo.android.modual.form.component.table.format.draw.FormSequenceFormat
import com.taltevo.android.modual.form.datahelper.DataPoolHelper
import com.taltevo.android.modual.form.event.FormLayoutFinishLoadEvent
import com.taltevo.android.modual.form.model.CheckResult
import com.taltevo.android.modual.form.ui.SubFormFragment
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.smartTable.data.column.Column
import com.taltevo.android.sdk.widget.smartTable.data.format.bg.BaseBackgroundFormat
import com.taltevo.android.sdk.widget.smartTable.data.style.FontStyle
import com.taltevo.android.sdk.widget.smartTable.data.style.LineStyle
import com.taltevo.android.sdk.widget.smartTable.data.table.ArrayTableData
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.ListUtils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO
import com.taltevo.rest.generalformv2.GeneralFormFieldType
import com.taltevo.rest.generalformv2.PostGeneralFormSubformValue
import com.taltevo.rest.generalformv2.PostGeneralFormSubformValueItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 子表单
 */
class SubFormView(context: Context, formLayoutController: FormLayoutController, formFieldDTO: GeneralFormFieldDTO) : BaseComponent(context, formLayoutController, formFieldDTO), IRefreshCallback {
    /**
     * Set only in createView; refreshTable, checkInput and the click handlers use it, so
     * createView must run before any of them.
     */
    private lateinit var binding: FormComponentSubFormBinding
    /**
     * Stays null until initArrayTableData finds at least one column; refreshTable and the add
     * button return early while it is null.
     */
    private var arrayTableData: ArrayTableData<GeneralFormFieldDTO>? = null
    /**
     * True when rows came from saved data (or in view mode); onFormLayoutFinishLoad then skips the
     * IProvider calculate passes so saved values are not recomputed.
     */
    private var hasSetValue:Boolean = false

    /**
     * Becomes true once FormColumnMapping returns a DefaultFormColumn for any field type of the
     * first row.
     */
    var isNeedUpdateApp: Boolean = false
        private set
    /**
     * One entry per table row, each holding that row's full field list; index i here matches index
     * i in each column's datas.
     */
    private val rowComponents: ArrayList<List<GeneralFormFieldDTO>> = ArrayList()
    /**
     * Built once from the first row; a column's col value is the position of its field in every
     * row's list.
     */
    val columns: ArrayList<BaseFormColumn> = ArrayList()
    /**
     * Template row from fieldExtra; each new blank row is made from ListUtils.deepCopyList of it
     * rather than from this list itself.
     */
    private val rowComponentItem: ArrayList<GeneralFormFieldDTO> = ArrayList()

    override fun createView(): View {
        binding = FormComponentSubFormBinding.inflate(mLayoutInflator)
        binding.tvTitle.text = mFieldName
        // The cast assumes the table's parent gives it margin layout params.
        val layoutParams:ViewGroup.MarginLayoutParams = binding.formTable.layoutParams as ViewGroup.MarginLayoutParams
        // The add button shows only when the form is editable and not read-only; otherwise the
        // table gets a 12dp bottom margin where the button would sit.
        if (mIsEditMode && !mReadOnly){
            binding.btnAdd.visibility = View.VISIBLE
            layoutParams.bottomMargin = 0
        }else{
            binding.btnAdd.visibility = View.GONE
            layoutParams.bottomMargin = DensityUtils.dp2px(mContext,12f)
        }
        binding.formTable.layoutParams = layoutParams
        binding.btnAdd.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // With no template fields or no bound table there is nothing to append to.
                if (rowComponentItem.isEmpty() || arrayTableData == null){
                    return
                }
                val rowComponentItemClone: List<GeneralFormFieldDTO> =
                    ListUtils.deepCopyList(rowComponentItem)
                // The row is appended to rowComponents first and then to each column, which keeps
                // both at the same index; the data pool is rebuilt after that.
                rowComponents.add(rowComponentItemClone)
                addRowComponentItem(rowComponentItemClone)
                updateDataPool()
                // IProvider columns recompute their last-index state from the new row, and only
                // after that are they told to notify.
                for (colData in columns) {
                    if (colData is IProvider) {
                        colData.calculateLastIndex()
                    }
                }
                for (colData in columns) {
                    if (colData is IProvider) {
                        colData.calculateLastIndex()
                    }
                }
                for (colData in columns) {
                    if (colData is IProvider) {
                        colData.notifyDataChange()
                    }
                }
                // Clears the pressed-row highlight and translates by rowCount × row height, e.g. 4
                // rows give 4 × tableRowHeight, to move the view toward the new last row before
                // the immediate redraw.
                binding.formTable.config.pressedRow = -1
                binding.formTable.matrixHelper.setTranslateY(rowComponents.size * FormTableConstants.tableRowHeight)
                refreshTable(false)
            }
        })

        //初始化表格视图
        initTableView()

        //初始化数据
        initData()

        // Only edit mode subscribes to FormLayoutFinishLoadEvent; the handler also returns early
        // outside edit mode.
        if (mIsEditMode) {
            //事件注册
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        return binding.root
    }

    /**
     * Configures the table's look: the title row and the Y sequence (row number) column are fixed
     * while scrolling, and there is no table title or X sequence. The grid and content cell
     * background formats receive this view as a reference.
     */
    private fun initTableView() {
        val config = binding.formTable.config
        config.setTableGridFormat(TableGridFormat(config, this))
        config.setColumnTitleBackground(BaseBackgroundFormat(Color.parseColor("#DFE4E5")))
        val titleStyle = FontStyle(mContext, 12, ContextCompat.getColor(mContext, R.color.sdk_color_104))
        titleStyle.setAlign(Paint.Align.LEFT)
        titleStyle.isBold = true
        config.setColumnTitleStyle(titleStyle)
        config.setColumnTitleGridStyle(LineStyle(mContext, 0.5f, Color.parseColor("#26000000"))) //列标题的网格线样式
        config.isFixedTitle = true
        config.isShowTableTitle = false
        val contentStyle = FontStyle(mContext, 12, ContextCompat.getColor(mContext, R.color.sdk_color_008))
        contentStyle.setAlign(Paint.Align.LEFT)
        config.setContentStyle(contentStyle)
        config.setContentCellBackgroundFormat(ContentCellBackgroundFormat(config, this))
        config.setContentGridStyle(LineStyle(mContext, 0.5f, Color.parseColor("#1A000000"))) //内容的网格线样式
        config.setMinYSequenceWidth(FormTableConstants.minYSequenceWidth)
        val ySequenceTextStyle = FontStyle(mContext, 12, ContextCompat.getColor(mContext, R.color.sdk_color_104))
        ySequenceTextStyle.isBold = true
        config.setYSequenceStyle(ySequenceTextStyle) //序号列单元格文本样式
        config.setYSequenceCellBgFormat(YSequenceCellBgFormat())
        config.setSequenceGridStyle(LineStyle(mContext, 0.5f, Color.parseColor("#1A000000"))) //序号列网格线样式
        config.isShowYSequence = true
        config.isFixedYSequence = true
        config.isShowXSequence = false
        config.setVerticalPadding(FormTableConstants.tableVerticalPadding)
        config.setHorizontalPadding(FormTableConstants.tableHorizontalPadding)
        config.setColumnTitleVerticalPadding(FormTableConstants.tableVerticalPadding)
        config.setColumnTitleHorizontalPadding(FormTableConstants.tableHorizontalPadding)
        config.setSequenceHorizontalPadding(FormTableConstants.ySequenceHorizontalPadding)
    }

    /**
     * In edit mode, rows whose formFields are empty are skipped, and when nothing was saved one
     * blank row is cloned from the template. In view mode only saved rows are used, so there may
     * be zero rows and then no columns or table are built. Example: a fieldValue with two
     * subForms, one of them empty, gives one row and hasSetValue = true.
     */
    private fun initData() {
        if (mIsEditMode){
            // The result is used as non-null; only its formFields and description are checked for
            // null or empty.
            val formFieldDTO:PostGeneralFormSubformValueItem = GsonHelper.fromJson(mFormFieldDTO.fieldExtra,PostGeneralFormSubformValueItem::class.java)
            if (!formFieldDTO.formFields.isNullOrEmpty()){
                rowComponentItem.addAll(formFieldDTO.formFields)
            }
            val subTitle:String? = formFieldDTO.description
            if (subTitle.isNullOrEmpty()){
                binding.tvSubtitle.visibility = View.GONE
            }else{
                binding.tvSubtitle.visibility = View.VISIBLE
                binding.tvSubtitle.text = subTitle
            }
            val fieldValue:PostGeneralFormSubformValue? = GsonHelper.fromJson(mFormFieldDTO.fieldValue,PostGeneralFormSubformValue::class.java)
            if (fieldValue != null){
                if (!fieldValue.subForms.isNullOrEmpty()){
                    hasSetValue = true
                    for (postGeneralFormSubformValueItem in fieldValue.subForms) {
                        if (!postGeneralFormSubformValueItem.formFields.isNullOrEmpty()) {
                            rowComponents.add(postGeneralFormSubformValueItem.formFields)
                        }
                    }
                }else{
                    rowComponents.add(ListUtils.deepCopyList(rowComponentItem))
                }
            }else{
                rowComponents.add(ListUtils.deepCopyList(rowComponentItem))
            }
        }else{
            hasSetValue = true
            binding.tvSubtitle.visibility = View.GONE
            val fieldValue:PostGeneralFormSubformValue? = GsonHelper.fromJson(mFormFieldDTO.fieldValue,PostGeneralFormSubformValue::class.java)
            if (fieldValue != null && !fieldValue.subForms.isNullOrEmpty()){
                for (postGeneralFormSubformValueItem in fieldValue.subForms) {
                    if (!postGeneralFormSubformValueItem.formFields.isNullOrEmpty()) {
                        rowComponents.add(postGeneralFormSubformValueItem.formFields)
                    }
                }
            }
        }
        // Order matters: columns are derived from rowComponents, and the table data needs the
        // columns.
        initColumns()
        initArrayTableData()
    }

    /**
     * Runs its body only when no columns exist yet and there is at least one row. A CUSTOM field
     * takes its column type from fieldCustomType. After the columns are built, every row,
     * including the first, is pushed into them.
     */
    private fun initColumns(){
        if (columns.isEmpty() && rowComponents.isNotEmpty()){
            for ((col, formValue) in rowComponents[0].withIndex()) {
                var fieldType: String = formValue.fieldType
                if (GeneralFormFieldType.CUSTOM.code == formValue.fieldType) {
                    fieldType = formValue.fieldCustomType
                }
                // col is the field's index in the row; addRowComponentItem later picks row[col]
                // for this column.
                val column: BaseFormColumn = FormColumnMapping.getFormColumn(mFieldName, formLayoutController.dataPoolKey, fieldType,formValue.fieldName ?: "",null,col,mIsEditMode)
                if (!isNeedUpdateApp && column is DefaultFormColumn){
                    isNeedUpdateApp = true
                }
                if (column is IProvider) {
                    (column as IProvider).setRefreshCallback(this)
                }
                columns.add(column)
            }
            for (row in rowComponents) {
                addRowComponentItem(row)
            }
        }
    }

    /**
     * The table's rows come from columns[0].getDatas(), and the column list is cast to the table
     * library's Column type. A row click opens SubFormFragment with that row as JSON, its index
     * and the row count.
     */
    private fun initArrayTableData(){
        if (columns.isNotEmpty() && arrayTableData == null){
            arrayTableData = ArrayTableData<GeneralFormFieldDTO>("", columns[0].getDatas(), columns as List<Column<GeneralFormFieldDTO>>)
            arrayTableData!!.setTitleDrawFormat(FormColumnTitleTextDrawFormat())
            arrayTableData!!.setYSequenceFormat(FormSequenceFormat())
            binding.formTable.setTableData(arrayTableData)
            arrayTableData!!.setOnItemClickListener { _, _, _, _, row ->
                SubFormFragment.startDialog(
                    mContext,
                    mFieldName,
                    formLayoutController.config.orgId,
                    GsonHelper.toJson(rowComponents[row]),
                    mBusinessData,
                    row,
                    rowComponents.size,
                    mIsEditMode, mReadOnly, object : SubFormFragment.Callback {
                        // Parses the returned JSON into a new last row and appends it to
                        // rowComponents and to the columns, then recomputes, scrolls and redraws
                        // like the add button.
                        override fun onAddLast(subFormValue: String?) {
                            val postGeneralFormSubformValueItem = GsonHelper.fromJson(subFormValue, PostGeneralFormSubformValueItem::class.java)
                            rowComponents.add(postGeneralFormSubformValueItem.formFields)
                            addRowComponentItem(postGeneralFormSubformValueItem.formFields)
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.calculateLastIndex()
                                }
                            }
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.calculateLastIndex()
                                }
                            }
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.notifyDataChange()
                                }
                            }
                            binding.formTable.config.pressedRow = -1
                            binding.formTable.matrixHelper.setTranslateY(rowComponents.size * FormTableConstants.tableRowHeight)
                            refreshTable(false)
                        }

                        // Replaces the row at the same index in rowComponents and in each column;
                        // the row count is unchanged, so there is no scroll change.
                        override fun onReplace(subFormValue: String?, row: Int) {
                            val postGeneralFormSubformValueItem  = GsonHelper.fromJson(subFormValue, PostGeneralFormSubformValueItem::class.java)
                            rowComponents[row] = postGeneralFormSubformValueItem.formFields
                            replaceRowComponentItem(row,postGeneralFormSubformValueItem.formFields)
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.calculateLastIndex()
                                }
                            }
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.calculateLastIndex()
                                }
                            }
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.notifyDataChange()
                                }
                            }
                            refreshTable(false)
                        }

                        // Removes the row from both structures at the same index and rebuilds the
                        // data pool, since the row count changed.
                        override fun onRemove(row: Int) {
                            rowComponents.removeAt(row)
                            removeRowComponentItem(row)
                            updateDataPool()
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.calculateLastIndex()
                                }
                            }
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.calculateLastIndex()
                                }
                            }
                            for (colData in columns) {
                                if (colData is IProvider) {
                                    colData.notifyDataChange()
                                }
                            }
                            binding.formTable.config.pressedRow = -1
                            binding.formTable.matrixHelper.setTranslateY(rowComponents.size * FormTableConstants.tableRowHeight)
                            refreshTable(false)
                        }
                    })
            }
        }
    }

    /**
     * A column whose col is outside this row's size gets no entry, e.g. a 3-field row fed to 4
     * columns leaves column 3 one entry shorter. In edit mode handleDefaultValue runs on each
     * field before it is added.
     */
    private fun addRowComponentItem(row: List<GeneralFormFieldDTO>){
        for (colData in columns) {
            if (colData.col < row.size) {
                val formFieldDTO = row[colData.col]
                if (mIsEditMode) {
                    colData.format.handleDefaultValue(formFieldDTO)
                }
                colData.addData(formFieldDTO)
            }
        }
    }

    /**
     * Only columns that have both the field index and an existing entry at that row are updated.
     */
    private fun replaceRowComponentItem(row: Int,rowC: List<GeneralFormFieldDTO>) {
        for (colData in columns) {
            if (colData.col < rowC.size && row < colData.datas.size) {
                val formFieldDTO = rowC[colData.col]
                colData.replaceData(row, formFieldDTO)
            }
        }
    }

    /**
     * Removes the row's entry from every column long enough to contain it.
     */
    private fun removeRowComponentItem(row:Int){
        for (colData in columns) {
            if (row < colData.datas.size) {
                colData.removeData(row)
            }
        }
    }

    /**
     * Kept as one instance so refreshTable can cancel a pending delayed run with removeCallbacks;
     * table rows are taken from columns[0].datas.
     */
    private val refreshTableRunnable = Runnable {
        arrayTableData!!.setT(columns[0].datas)
        binding.formTable.notifyDataChanged()
    }

    /**
     * Any pending delayed refresh is cancelled first, so repeated delayed calls within 500 ms
     * collapse into one refresh 500 ms after the last call. An immediate call also drops a pending
     * one.
     */
    override fun refreshTable(isDelayed: Boolean) {
        if (arrayTableData == null) {
            return
        }
        binding.formTable.removeCallbacks(refreshTableRunnable)
        if (isDelayed) {
            binding.formTable.postDelayed(refreshTableRunnable, 500)
        } else {
            arrayTableData!!.setT(columns[0].datas)
            binding.formTable.notifyDataChanged()
        }
    }

    override fun isLargeDividerStyle(): Boolean {
        return true
    }

    /**
     * In edit mode, scans row by row and then column by column and stops at the first empty cell.
     * Unless only emptiness is asked for, it marks that cell as the error cell, redraws, and after
     * 50 ms scrolls it into view. It falls through to super when there are no columns or rows, or
     * when no cell is empty.
     */
    override fun checkInput(onlyCheckEmpty:Boolean): CheckResult {
        if (mIsEditMode){
            if (columns.isEmpty() || rowComponents.isEmpty()){
                return super.checkInput(onlyCheckEmpty)
            }
            val rowCount: Int = rowComponents.size
            for (row in 0 until rowCount) {
                for (column in columns) {
                    val emptyBlock: BaseFormColumn.Empty? = column.checkEmptyValue(row)
                    if (emptyBlock != null) {
                        val checkResult = CheckResult()
                        checkResult.isEmpty = true
                        checkResult.isValid = false
                        checkResult.errorMsg = emptyBlock.msg
                        if (!onlyCheckEmpty) {
                            checkResult.inputInvalidView = mComponentRootView
                            binding.formTable.config.pressedRow = -1
                            binding.formTable.config.errorRow = emptyBlock.row
                            binding.formTable.config.errorCol = emptyBlock.col
                            binding.formTable.notifyDataChanged()
                            binding.formTable.postDelayed({
                                val config = binding.formTable.config
                                // x is the sum of the widths of the columns left of the error
                                // column; y is errorRow × row height. Example: widths 100 and 80
                                // with errorCol 2 and errorRow 3 give x = 180 and y = 3 ×
                                // tableRowHeight. It scrolls only if that cell's rect is not
                                // already visible.
                                if (config.errorRow >= 0 && config.errorCol >= 0 && config.errorCol < columns.size) {
                                    var x = 0
                                    for (col in 0 until config.errorCol) {
                                        x += columns[col].width
                                    }
                                    val y = config.errorRow * FormTableConstants.tableRowHeight
                                    val rect = Rect()
                                    rect.set(x, y, x + columns[config.errorCol].width, y + FormTableConstants.tableRowHeight)
                                    if (!binding.formTable.matrixHelper.isVisibleRect(rect)) {
                                        binding.formTable.scroll(x, y)
                                    }
                                }
                            }, 50)
                        }
                        return checkResult
                    }
                }
            }
        }
        return super.checkInput(onlyCheckEmpty)
    }

    /**
     * A single empty cell in any row makes the whole sub-form count as empty, as does having no
     * columns or rows.
     */
    override fun isInputEmpty(): Boolean {
        if (columns.isEmpty() || rowComponents.isEmpty()){
            return true
        }
        val rowCount: Int = rowComponents.size
        for (row in 0 until rowCount) {
            for (column in columns) {
               if (column.isEmptyValue(row)){
                   return true
               }
            }
        }
        return false
    }

    /**
     * Empty row lists are dropped; if no rows remain, fieldValue becomes null, otherwise it
     * becomes the JSON of a PostGeneralFormSubformValue holding the rows. The same mFormFieldDTO
     * is modified and returned.
     */
    override fun getInput():GeneralFormFieldDTO{
        val postGeneralFormSubformValueItem:ArrayList<PostGeneralFormSubformValueItem> = ArrayList()
        for (formList in rowComponents) {
            if (formList.isNotEmpty()){
                val postGeneralFormSubformValueItemS:PostGeneralFormSubformValueItem = PostGeneralFormSubformValueItem()
                postGeneralFormSubformValueItemS.formFields = formList
                postGeneralFormSubformValueItem.add(postGeneralFormSubformValueItemS)
            }
        }
        val input:String? = if (postGeneralFormSubformValueItem.isEmpty()){
            null
        }else{
            val postGeneralFormSubformValue: PostGeneralFormSubformValue = PostGeneralFormSubformValue()
            postGeneralFormSubformValue.subForms = postGeneralFormSubformValueItem
            GsonHelper.toJson(postGeneralFormSubformValue)
        }
        mFormFieldDTO.fieldValue = input
        return mFormFieldDTO
    }

    /**
     * Releases the event subscription and lets each column clean up after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (colData in columns) {
            colData.onDestroy()
        }
    }

    /**
     * Clears this field's entries under the form's pool key and lets each IProvider column write
     * its current data again; used after the row count changes.
     */
    private fun updateDataPool(){
        DataPoolHelper.removeData(formLayoutController.dataPoolKey, mFieldName)
        for (column in columns) {
            if (column is IProvider) {
                column.addDataToPool()
            }
        }
    }

    /**
     * Runs on the main thread. Events with isSubFormLayout set are ignored, and a null event is
     * handled like one from the main layout. The pool is always rebuilt, but the calculate passes
     * and redraw run only for forms with no saved values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFormLayoutFinishLoad(event: FormLayoutFinishLoadEvent?) {
        if (!mIsEditMode){
            return
        }
        if (event == null || !event.isSubFormLayout) {
            updateDataPool()
            if (hasSetValue){
                return
            }
            for (colData in columns) {
                if (colData is IProvider) {
                    colData.calculate()
                }
            }
            for (colData in columns) {
                if (colData is IProvider) {
                    colData.calculate()
                }
            }
            for (colData in columns) {
                if (colData is IProvider) {
                    colData.notifyDataChange()
                }
            }
            refreshTable(false)
        }

    }
}
