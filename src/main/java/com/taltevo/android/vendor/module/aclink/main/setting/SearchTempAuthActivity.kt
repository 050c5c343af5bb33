/*
 * Screen that searches temporary door authorizations by keyword and shows the results as a paged
 * list. A search fills the shared ListDoorAuthCommand with the keyword and a null page anchor and
 * hands it to TempAuthRecordViewModel. Pulling up for more reuses the same command with the view
 * model's next anchor. A single observer on the view model's logs LiveData replaces or appends
 * adapter rows, closes the load-more footer and switches UiProgress between loading, content,
 * empty, error and network states.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NavigatorSearchView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivitySearchTempAuthBinding
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.TempAuthRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.TempAuthRecordViewModel
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber
import java.util.ArrayList

class SearchTempAuthActivity: BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkActivitySearchTempAuthBinding
    private lateinit var uiProgress: UiProgress
    private val viewModel: TempAuthRecordViewModel by viewModels()
    private lateinit var adapter: TempAuthRecordAdapter
    /**
     * One command object is mutated and resent for both new searches and further pages, so a
     * load-more request keeps the keyword of the last search and changes only the anchor.
     */
    private val cmd = ListDoorAuthCommand()

    private var keyword = ""

    companion object {
        /**
         * Passes no extras, so the screen opens with an empty keyword and no request until the
         * user searches.
         */
        fun actionActivity(context: Context){
            val intent = Intent(context, SearchTempAuthActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivitySearchTempAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        initView()
    }

    /**
     * Order matters: uiProgress and adapter must exist before the observer and the search listener
     * use them.
     */
    private fun initView(){
        setupUiProgress()
        setupSearchBar()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // The observer is attached only if the network is connected when the screen is created;
        // otherwise the no-network state is shown at once.
        if (TaltevoApp.getNetHelper().isConnected()) {
            viewModel.logs.observe(this) { resultObj: Result<List<DoorAuthDTO>> ->
                if (resultObj.isSuccess) {
                    val list: List<DoorAuthDTO?>? = resultObj.getOrNull()
                    if (!list.isNullOrEmpty()) {
                        // When the view model's pageAnchor is null the rows are replaced, as for a
                        // fresh search; otherwise the page is appended below the existing rows.
                        if (viewModel.pageAnchor == null) {
                            adapter.setNewInstance(list)
                        } else {
                            adapter.addData(list)
                        }
                        // While isLoadMore() is true the footer can load again; otherwise the
                        // footer is marked as having no more data.
                        if (viewModel.isLoadMore()) {
                            binding.smartRefreshLayout.finishLoadMore()
                        } else {
                            binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                        when (true) {
                            adapter.getItemCount() == 0 -> {
                                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                            }
                            else -> {
                                uiProgress.loadingSuccess()
                            }
                        }
                    } else {
                        // A null or empty page shows the empty state, even when it arrives as a
                        // later page.
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                    }
                } else {
                    val e: Throwable? = resultObj.exceptionOrNull()
                    Timber.i("%s, %s", e?.message, e?.cause?.message)
                    if (e is HttpException) {
                        // -3: network blocked, -1: no network
                        when ((e as HttpException?)?.getStatusCode()) {
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                // For other status codes, an empty list gets the full error view,
                                // while a list that already has rows only closes the footer as
                                // failed and keeps those rows visible.
                                when (true) {
                                    adapter.getItemCount() == 0 -> {
                                        uiProgress.error(getString(R.string.load_data_error_2))
                                    }
                                    else -> {
                                        binding.smartRefreshLayout.finishLoadMore(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            uiProgress.networkNo()
        }
    }

    private fun setupUiProgress(){
        // UiProgress is attached over the refresh layout and the list so it can swap them for
        // loading, empty, error and network views.
        uiProgress = UiProgress(this, this).attach(binding.smartRefreshLayout, binding.recyclerView)
    }

    private fun setupSearchBar(){
        val activity = this
        val navigatorSearchView = NavigatorSearchView(activity)
        navigatorSearchView.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY)
        navigatorSearchView.setQueryHint(activity.getString(R.string.aclink_monitor_search_key_hint))
        navigatorSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        // keyword is empty when this runs from initView, so the prefill is skipped at creation.
        if (!Utils.isNullString(activity.keyword)) {
            //当原先搜索的值不为空
            navigatorSearchView.setInputText(activity.keyword)
            navigatorSearchView.setSelection(activity.keyword.length)
        }
        navigatorSearchView.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled. An empty keyword shows a toast and
                // returns false without sending a request, and a valid search returns true to
                // consume the action.
                return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    val inm = activity.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
                    inm?.hideSoftInputFromWindow(view?.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)
                    // Trimming makes whitespace-only input count as empty.
                    activity.keyword = navigatorSearchView.getInputText().toString().trim()
                    if (Utils.isNullString(activity.keyword)) {
                        ToastManager.showToastShort(activity, R.string.aclink_search_open_door_hint)
                        return false
                    }
                    uiProgress.loading()
                    cmd.setKeyWord(activity.keyword)
                    // This clears any anchor left by load-more on the previous search, so the new
                    // keyword starts from the first page.
                    cmd.setPageAnchor(null)
                    viewModel.setCommand(cmd)
                    true
                } else {
                    false
                }
            }
        })
        // The search view's button closes the screen.
        navigatorSearchView.setButtonOnClickListener(object : MildClickListener(){
            override fun onMildClick(view: View) {
                finish()
            }

        })
        getNavigationBar()?.setCustomView(navigatorSearchView)
        getNavigationBar()?.setShowDivider(true)

    }

    private fun setupRefreshLayout(){
        val activity = this
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Nothing is requested when the view model reports no next anchor.
            if (activity.viewModel.nextPageAnchor != null) {
                cmd.setPageAnchor(activity.viewModel.nextPageAnchor)
                viewModel.setCommand(cmd)
            }
        }
    }

    private fun setupListAdapter(){
        // The adapter starts with an empty list and is filled only through the logs observer.
        adapter = TempAuthRecordAdapter(ArrayList())
    }

    private fun setupRecyclerView(){
        val activity = this
        binding.apply {
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    activity,
                    DividerItemDecoration.VERTICAL
                ).apply {
                    // The non-null assertion throws if the divider drawable cannot be resolved.
                    setDrawable(ContextCompat.getDrawable(activity, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
                }
            )
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.setHasFixedSize(true)
            // Touching the list hides the keyboard. Returning false leaves the touch unconsumed,
            // so scrolling and item clicks still work.
            recyclerView.setOnTouchListener { v, event ->
                if (MotionEvent.ACTION_DOWN == event.action) {
                    //隐藏键盘
                    val inm = activity.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
                    inm?.hideSoftInputFromWindow(v.getWindowToken(), 0)
                }
                false
            }
            recyclerView.adapter = adapter
        }
    }

    /**
     * Retry after a blocked network re-runs the last keyword from the first page, with the loading
     * view shown while it runs.
     */
    override fun todoAfterNetworkBlocked() {
        uiProgress.loading()
        cmd.setKeyWord(keyword)
        cmd.setPageAnchor(null)
        viewModel.setCommand(cmd)
    }

    /**
     * The empty and error states have no retry action here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }
}
