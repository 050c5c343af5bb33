/*
 * Shows the user's saved phrases as tappable rows in a half-height panel; a tap passes the phrase
 * to a callback and closes the panel. show() asks the view model for the list. One observer shows
 * loading or failure from the request state, and the other rebuilds the rows, switches between
 * empty and success, and resizes the panel. The Manage menu and the empty-list jump open
 * activities whose results either reload the list or close the panel. updateUiByState reads
 * menuText, so the title view must be created before any state update.
 */
package com.taltevo.android.modual.form.ui.usefulexpressions

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.ItemFormUsefulExpressionsBinding
import com.taltevo.android.modual.form.ui.usefulexpressions.viewmodel.UsefulExpressionsViewModel
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.corebase.rest.generalIdiom.GeneralIdiomListRestResponse
import com.taltevo.rest.generalIdiom.IdiomInfo

/**
 * 选择常用语
 */
class SelectUsefulExpressionsPanelFragment : BasePanelHalfFragment() {
    private lateinit var rootLayout: FrameLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var layoutExpressionsList: LinearLayoutCompat
    private lateinit var layoutLoading: View
    private lateinit var layoutLoadFailure: View
    private lateinit var layoutEmpty: View
    private lateinit var tvReload: TextView
    private lateinit var menuText: TextView
    private val viewModel: UsefulExpressionsViewModel by viewModels()
    /**
     * Read once when the fragment is built and used for resizing. For example, a 2000px screen
     * gives a minimum of 600 and a maximum of 1760.
     */
    private var screenHeight = DensityUtils.displayHeight(TaltevoApp.getContext())

    /**
     * 标识手动点击“管理”前，是否需要在常用语为空值时，默认跳转至“新建常用语”
     */
    private var jumpToCreateWhileEmpty = true

    /**
     * Each value shows at most one overlay in updateUiByState. LOAD_SUCCESS shows none, so only
     * the rows remain.
     */
    enum class State {
        LOADING, LOAD_FAILURE, EMPTY, LOAD_SUCCESS
    }

    companion object {
        @JvmStatic
        fun newBuilder(): BasePanelHalfFragment.Builder {
            // toInt truncates the result. With a 2333px screen, 0.3 gives 699.9, which becomes
            // 699.
            val screenHeight = DensityUtils.displayHeight(TaltevoApp.getContext())
            return BasePanelHalfFragment.Builder()
                .setMinHeight((0.3 * screenHeight).toInt())
                .setMaxHeight((0.88 * screenHeight).toInt())
                .setPanelClassName(SelectUsefulExpressionsPanelFragment::class.java.name)
        }
    }

    override fun getContentLayoutResId() = R.layout.fragment_select_useful_expressions_panel

    override fun createPanelTitleView(): PanelTitleView {
        // Kept in a field so updateUiByState can enable and disable Manage.
        menuText = TextView(context).also {
            it.text =
                getStaticString(R.string.form_useful_expressions_menu_manage)
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX, it.resources.getDimensionPixelSize(
                    R.dimen.sdk_text_size_large
                )
                    .toFloat()
            )
            it.setTextColor(
                ContextCompat.getColorStateList(
                    it.context,
                    R.color.theme_color_selector
                )
            )
        }
        return PanelTitleView.Builder(activity)
            .setTitle(getStaticString(R.string.form_useful_expressions_panel_title))
            .addMenuItem(menuText, object : MildClickListener() {
                override fun onMildClick(v: View) {
                    // Passes the current LiveData value, which is null until the view model posts
                    // a list.
                    UsefulExpressionsManageActivity.startActivityForResult(
                        context,
                        getManageResult,
                        viewModel.idiomInfoListLiveData.value
                    )
                }
            })
            .createTitleView()
    }

    override fun initViews() {
        rootLayout = findViewById(R.id.layout_root) as FrameLayout
        scrollView = findViewById(R.id.scroll_view) as NestedScrollView
        layoutExpressionsList = findViewById(R.id.layout_expressions_list) as LinearLayoutCompat
        layoutLoading = findViewById(R.id.layout_loading)
        layoutLoadFailure = findViewById(R.id.layout_load_failure)
        layoutEmpty = findViewById(R.id.tv_empty_hint)
        tvReload = findViewById(R.id.tv_reload) as TextView
        tvReload.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                viewModel.list()
            }
        })
        // Only RUNNING and QUIT are handled here. Success and failure results arrive through
        // resultOfListLiveData.
        viewModel.stateOfListLiveData.observe(viewLifecycleOwner) {
            when (it) {
                RestState.RUNNING -> {
                    // When rows already exist, a reload leaves the current view alone, so old rows
                    // stay visible until the new result replaces them.
                    if (layoutExpressionsList.childCount == 0) {
                        // 首次加载
                        updateUiByState(State.LOADING)
                    }
                }
                RestState.QUIT -> updateUiByState(State.LOAD_FAILURE)
                else -> {}
            }
        }
        viewModel.resultOfListLiveData.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // Clears the old rows first, so repeated results do not duplicate entries.
                layoutExpressionsList.removeAllViews()
                // If the payload is not this response type, as? yields null, and the list is
                // treated as empty.
                val idiomInfoList = (it.getOrNull() as? GeneralIdiomListRestResponse)?.response
                idiomInfoList?.forEach { idiomInfo ->
                    layoutExpressionsList.addView(
                        getItemView(idiomInfo),
                        itemLayoutParam
                    )
                }
                if (idiomInfoList.isNullOrEmpty()) {
                    // 空页面
                    updateUiByState(State.EMPTY)
                } else {
                    updateUiByState(State.LOAD_SUCCESS)
                }

                // 每次更新列表，调整面板高度
                getCallback().changeHeight(
                    (screenHeight * 0.3).toInt(),
                    (screenHeight * 0.88).toInt()
                )
                // 若更新后列表为空，跳转至“创建常用语”
                if (jumpToCreateWhileEmpty && idiomInfoList.isNullOrEmpty()) {
                    // This fires on every empty result while the flag is still true, including
                    // after the editor returns RESULT_OK with nothing saved, so the editor opens
                    // again.
                    UsefulExpressionsEditActivity.startActivityForResult(
                        context,
                        getAddExpressionResult,
                        null,
                        true
                    )
                }
            } else {
                // 刷新失败，显示错误页面
                updateUiByState(State.LOAD_FAILURE)
            }
        }
    }

    /**
     * One instance is passed to every addView call. Each row is full width and as tall as its
     * content.
     */
    private val itemLayoutParam = LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
        LinearLayoutCompat.LayoutParams.WRAP_CONTENT
    )

    /**
     * The list is reloaded each time the panel is shown.
     */
    override fun show() {
        viewModel.list()
    }

    override fun hide() {}

    /**
     * Each row inflates its own binding. A tap sends the row's content to the callback if one is
     * set, then closes the panel either way.
     */
    private fun getItemView(idiomInfo: IdiomInfo): View {
        val binding = ItemFormUsefulExpressionsBinding.inflate(layoutInflater)
        binding.tvContent.text = idiomInfo.content
        binding.root.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                expressionsCallback?.onSelected(idiomInfo.content)
                closeDialog()
            }
        })
        return binding.root
    }

    /**
     * 根据state，显示对应元素
     */
    private fun updateUiByState(state: State) {
        // All three overlays are hidden first so that only the one for the new state shows. The
        // list container is never hidden here.
        layoutLoading.visibility = View.GONE
        layoutLoadFailure.visibility = View.GONE
        layoutEmpty.visibility = View.GONE

        // 默认禁用“管理”
        menuText.isEnabled = false
        // Manage ends up enabled only for EMPTY and LOAD_SUCCESS. LOADING and LOAD_FAILURE leave
        // it disabled.
        when (state) {
            State.LOADING -> layoutLoading.visibility = View.VISIBLE
            State.EMPTY -> {
                layoutEmpty.visibility = View.VISIBLE
                menuText.isEnabled = true
            }
            State.LOAD_FAILURE -> layoutLoadFailure.visibility = View.VISIBLE
            State.LOAD_SUCCESS -> menuText.isEnabled = true
        }
    }

    /**
     * Receives the content string of the tapped row.
     */
    interface UsefulExpressionsCallback {
        fun onSelected(content: String)
    }

    /**
     * [UsefulExpressionsManageActivity]返回值处理
     */
    private val getManageResult =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // 返回“管理”后，需要刷新列表
                jumpToCreateWhileEmpty = false
                // Clearing the flag first means an empty list after managing no longer opens the
                // editor. Both launchers are registered in property initializers, because
                // activity-result launchers must be registered before the fragment is created.
                viewModel.list()
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // Leaving the manage screen by cancelling closes the whole panel, not just that
                // screen.
                closeDialog()
            }
        }

    /**
     * [UsefulExpressionsEditActivity]返回值处理
     */
    private val getAddExpressionResult =
        registerForActivityResult(StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The reload takes the normal result path. If the list is still empty and the flag
                // is still true, the editor opens again.
                viewModel.list()
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // Backing out of the editor closes the panel. After an empty first load, this
                // means the panel closes without showing its empty state for long.
                closeDialog()
            }
        }

    /**
     * The host sets this before a row is tapped. When it is null, a tap only closes the panel.
     */
    var expressionsCallback: UsefulExpressionsCallback? = null
        set(value) {
            field = value
        }

}
