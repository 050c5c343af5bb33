/*
 * Shows a list of IdiomInfo entries that it receives as JSON, and lets the user reorder them by
 * dragging, edit or add them through UsefulExpressionsEditActivity, and delete them. The list
 * parsed in parseArguments is handed to the adapter and afterwards only changed in place (content
 * patch, clear/addAll, removeIf). Each such change is followed by notifyDataSetChanged, and an
 * adapter observer then refreshes the header, the add button and the empty state. Leaving either
 * sends the new id order to the view model and finishes once that succeeds, or finishes at once
 * with RESULT_OK or RESULT_CANCELED depending on whether the list is empty.
 */
package com.taltevo.android.modual.form.ui.usefulexpressions

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityUsefulExpressionsManageBinding
import com.taltevo.android.modual.form.ui.usefulexpressions.adapter.ExpressionsManageItemAdapter
import com.taltevo.android.modual.form.ui.usefulexpressions.viewmodel.UsefulExpressionsViewModel
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.utils.ColorUtils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.corebase.rest.generalIdiom.GeneralIdiomListRestResponse
import com.taltevo.rest.generalIdiom.IdiomInfo
import com.google.gson.reflect.TypeToken

class UsefulExpressionsManageActivity: BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun startActivityForResult(context: Context?, launcher: ActivityResultLauncher<Intent>, idiomInfoList: List<IdiomInfo>?) {
            // A null context launches nothing; a null list adds no extra, so the screen opens with
            // an empty list.
            context?.run {
                val intent = Intent().apply {
                    setClass(this@run, UsefulExpressionsManageActivity::class.java)
                    idiomInfoList?.let {
                        putExtra("idiomInfoList", GsonHelper.toJson(it))
                    }
                }
                launcher.launch(intent)
            }
        }
    }

    private lateinit var viewBinding: ActivityUsefulExpressionsManageBinding

    /**
     * Cap on entries: at 20 the add button is disabled, and the header shows the count against
     * this value.
     */
    private val maxCountLimit = 20

    private val viewModel: UsefulExpressionsViewModel by viewModels()
    private var expressionAdapter: ExpressionsManageItemAdapter? = null
    private var uiProgress: UiProgress? = null
    private var idiomInfoList = mutableListOf<IdiomInfo>()
    /**
     * Set only when a drag ends at a different position; while true, back sends the order to the
     * server instead of finishing directly.
     */
    private var needResetOrder = false

    /**
     * Only RESULT_OK is handled, so a cancelled add or edit leaves the list as it was.
     */
    private val getAddExpressionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            //有返回的idiomInfo时只更新本地数据，否则重新拉取列表
            val idiomInfo = data?.extras?.getSerializable("data")
            if (idiomInfo != null && idiomInfo is IdiomInfo) {
                // Every entry whose id matches is patched; if none matches, nothing changes, but
                // the adapter is still refreshed.
                idiomInfoList.forEach {
                    if (it.id == idiomInfo.id) {
                        it.content = idiomInfo.content
                    }
                }
                expressionAdapter?.notifyDataSetChanged()
            } else {
                viewModel.list()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityUsefulExpressionsManageBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // parseArguments must run before initViews, because the adapter is built from
        // idiomInfoList and parsing replaces that reference.
        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    /**
     * Example: dragging an item from position 0 to 2 sets needResetOrder, so back sends the ids in
     * the new order and the activity stays open until resultOfOrderLiveData reports success.
     */
    override fun onBackPressed() {
        if (needResetOrder) {
            viewModel.resetOrder(idiomInfoList.map { it.id })
        } else {
            if (idiomInfoList.isEmpty()) {
                setResult(RESULT_CANCELED)
                finish()
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The hardware back key is routed through the same onBackPressed logic.
            KeyEvent.KEYCODE_BACK -> {
                onBackPressed()
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The toolbar back button follows the same path as the back key.
     */
    override fun onHomeBackClick(): Boolean {
        onBackPressed()
        return true
    }

    private fun parseArguments() {
        val idiomInfoListJson = intent.getStringExtra("idiomInfoList")
        try {
            // A missing or malformed extra, or a null parse result (which fails the non-null
            // cast), is caught, and the list stays the empty one created at declaration.
            idiomInfoList = GsonHelper.fromJson(idiomInfoListJson, object: TypeToken<MutableList<IdiomInfo>?>() {}.type) as MutableList<IdiomInfo>
        } catch (e: Exception) {

        }
    }

    private fun initViews() {
        expressionAdapter = ExpressionsManageItemAdapter(idiomInfoList)
        // Swiping is off; dragging is tied to the iv_sort_control view in each row.
        expressionAdapter?.draggableModule?.run {
            isSwipeEnabled = false
            toggleViewId = R.id.iv_sort_control
            isDragEnabled = true
            isDragOnLongPressEnabled = true
        }
        viewBinding.recyclerview.run {
            layoutManager = LinearLayoutManager(context)
            val dividerItemDecoration = DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL,
                ContextCompat.getDrawable(context, R.drawable.layer_list_divider_with_leftright_margin_xl_14000000))
            // No divider is drawn under the last row.
            dividerItemDecoration.setLastDividerEnable(false)
            addItemDecoration(dividerItemDecoration)
            adapter = expressionAdapter
        }

        // Starts in the loaded state; updateUiOnDataChanged below switches to the empty hint when
        // the parsed list has no items.
        uiProgress = UiProgress(this, null)
        uiProgress?.attach(viewBinding.layoutMainContent, viewBinding.recyclerview)
        uiProgress?.loadingSuccess()

        updateUiOnDataChanged()
    }

    private fun initListeners() {
        viewBinding.btnAdd.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // isIdiomListEmpty tells the edit screen whether this will be the first entry.
                UsefulExpressionsEditActivity.startActivityForResult(
                    context = this@UsefulExpressionsManageActivity,
                    launcher = getAddExpressionResult,
                    isIdiomListEmpty = idiomInfoList.isEmpty()
                )
            }
        })

        // Only onChanged is overridden, so the header refresh runs on full notifyDataSetChanged
        // calls; this is why every mutation here ends with one.
        expressionAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                updateUiOnDataChanged()
            }
        })

        expressionAdapter?.draggableModule?.setOnItemDragListener(object : OnItemDragListener {
            // -1 means no drag is in progress.
            private var fromPosition: Int = -1
            override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                fromPosition = pos

                // Fades the row from opaque white to white at 0.7 alpha over 300 ms; onItemDragEnd
                // plays the same fade in reverse.
                val start = Color.WHITE
                var end = Color.WHITE
                end = ColorUtils.getColorWithAlpha(end, 0.7f)
                ValueAnimator.ofArgb(start, end).apply {
                    addUpdateListener {
                        viewHolder?.itemView?.setBackgroundColor(it.animatedValue as Int)
                    }
                    duration = 300
                }.start()
            }

            override fun onItemDragMoving(
                source: RecyclerView.ViewHolder?,
                from: Int,
                target: RecyclerView.ViewHolder?,
                to: Int
            ) {

            }

            override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                val start = Color.WHITE
                var end = Color.WHITE
                end = ColorUtils.getColorWithAlpha(end, 0.7f)
                ValueAnimator.ofArgb(end, start).apply {
                    addUpdateListener {
                        viewHolder?.itemView?.setBackgroundColor(it.animatedValue as Int)
                    }
                    duration = 300
                }.start()
                // Triggers the adapter observer, which refreshes the header after the move.
                expressionAdapter?.notifyDataSetChanged()

                // Example: a drag from 1 back to 1 leaves the flag alone, while a drag from 1 to 3
                // sets it. A drag whose start was never recorded (-1) is ignored.
                if (fromPosition >= 0 && pos != fromPosition) {
                    //拖拽有交换才需要重排
                    needResetOrder = true
                }
                fromPosition = -1
            }

        })

        expressionAdapter?.setOnItemListener(object : ExpressionsManageItemAdapter.OnItemListener {
            override fun onEditClick(item: IdiomInfo) {
                UsefulExpressionsEditActivity.startActivityForResult(
                    context = this@UsefulExpressionsManageActivity,
                    launcher = getAddExpressionResult,
                    idiomInfo = item
                )
            }

            // The item is removed locally only after resultOfDeleteLiveData reports success, not
            // when the user confirms.
            override fun onDeleteClick(item: IdiomInfo) {
                val builder = AlertDialog.Builder(this@UsefulExpressionsManageActivity)
                builder.setMessage(R.string.form_useful_expressions_delete_message)
                builder.setNegativeButton(R.string.cancel, null)
                builder.setPositiveButton(R.string.confirm) { _, _ ->
                    viewModel.delete(item)
                }
                builder.create().show()
            }
        })
    }

    private fun initObserves() {
        // The progress overlay is shown while the list request is RUNNING and hidden on any other
        // state.
        viewModel.stateOfListLiveData.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                else -> {
                    hideProgress()
                }
            }
        }

        // On success the contents are replaced in place and the view scrolls to the top; a failed
        // result leaves the list untouched.
        viewModel.resultOfListLiveData.observe(this) {
            if (it.isSuccess) {
                val response = it.getOrNull()
                if (response is GeneralIdiomListRestResponse) {
                    idiomInfoList.clear()
                    idiomInfoList.addAll(response.response)
                    expressionAdapter?.notifyDataSetChanged()
                    viewBinding.recyclerview.scrollToPosition(0)
                }
            }
        }

        viewModel.stateOfDeleteLiveData.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                else -> {
                    hideProgress()
                }
            }
        }

        viewModel.resultOfDeleteLiveData.observe(this) {
            if (it.isSuccess) {
                val response = it.getOrNull()
                response?.let { response ->
                    idiomInfoList.removeIf { info -> response is IdiomInfo && info.id == response.id }
                    expressionAdapter?.notifyDataSetChanged()
                }
                // Called directly as well, so the header and empty state refresh even when the
                // response is null and no notify happened.
                updateUiOnDataChanged()
            }
        }

        viewModel.stateOfOrderLiveData.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                // QUIT also offers the save-failed dialog, in addition to hiding the progress
                // overlay.
                RestRequestBase.RestState.QUIT -> {
                    hideProgress()
                    showSortError()
                }
                else -> {
                    hideProgress()
                }
            }
        }

        viewModel.resultOfOrderLiveData.observe(this) {
            // The result is set and the activity finished only after the server accepts the new
            // order.
            if (it.isSuccess) {
                setResult(RESULT_OK)
                finish()
            } else {
                showSortError()
            }
        }
    }

    /**
     * Retry calls onBackPressed again, which resends the order because needResetOrder is still
     * true; confirm finishes without setting a result here.
     */
    private fun showSortError(){
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_hint)
            .setMessage("保存失败，确认退出？")
            .setNegativeButton(R.string.retry) { dialog, _ -> onBackPressed() }
            .setPositiveButton(R.string.confirm) { dialog, _ -> finish() }
            .create()
            .show()
    }

    private fun updateUiOnDataChanged() {
        // Example: with 5 entries the header is formatted with (5, 20) and adding stays enabled;
        // at 20 the button is disabled, and at 0 the empty hint replaces the list.
        viewBinding.tvHeader.text = getString(R.string.form_useful_expressions_manage_header, idiomInfoList.size, maxCountLimit)
        viewBinding.btnAdd.isEnabled = idiomInfoList.size < maxCountLimit
        uiProgress?.run {
            if (idiomInfoList.size == 0) {
                loadingSuccessButEmpty(getString(R.string.form_useful_expressions_manage_empty_hint))
            } else {
                loadingSuccess()
            }
        }
    }

}
