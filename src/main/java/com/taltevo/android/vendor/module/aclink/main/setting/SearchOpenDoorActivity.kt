/*
 * Searches open-door records by keyword and shows them in a paged list. The search field sits in
 * the navigation bar; submitting it writes the keyword into one shared ListDoorAuthCommand, clears
 * its page anchor and hands it to the view model. The view model's logs LiveData then drives the
 * adapter, the refresh layout and the UiProgress states. The refresh gesture reuses the same
 * command with the view model's next page anchor to fetch the following page. After a network
 * block, the retry callback restarts from the first page with the last keyword.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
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
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.OpenDoorRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.OpenDoorRecordViewModel
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class SearchOpenDoorActivity : BaseFragmentActivity(), UiProgress.Callback {
    private val viewModel by viewModels<OpenDoorRecordViewModel>()

    private lateinit var binding: AclinkActivitySearchTempAuthBinding
    private lateinit var uiProgress: UiProgress

    private lateinit var adapter: OpenDoorRecordAdapter

    /**
     * One command instance is mutated and resent for every request, so the keyword and page anchor
     * must be set before each setCommand call.
     */
    private val cmd = ListDoorAuthCommand()
    /**
     * Holds the last submitted, trimmed keyword; the network-blocked retry reuses it.
     */
    private var keyword = ""

    companion object {

        /**
         * Starts the screen without extras, so the search always begins with an empty keyword.
         */
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, SearchOpenDoorActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivitySearchTempAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init()

        setupUiProgress()
        setupSearchBar()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // Connectivity is checked only once here; when offline, the observer is never registered
        // and only the no-network state is shown.
        when (TaltevoApp.getNetHelper().isConnected) {
            true -> {
                viewModel.logs.observe(this) { result ->
                    result.onSuccess {
                        // A null or empty page shows the empty state and returns before the
                        // adapter or refresh layout are touched.
                        if (it.isNullOrEmpty()) {
                            uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                            return@onSuccess
                        }

                        // A null anchor marks a first-page request, so the list is replaced;
                        // otherwise the page is appended. A new search sets the anchor to null and
                        // replaces the list, while a refresh with nextPageAnchor appends to it.
                        when (viewModel.pageAnchor) {
                            null -> adapter.setNewInstance(it)
                            else -> adapter.addData(it)
                        }

                        // When isLoadMore is false, the layout is told there is no more data,
                        // which stops further loading.
                        when (viewModel.isLoadMore) {
                            true -> binding.smartRefreshLayout.finishLoadMore()
                            else -> binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }

                        uiProgress.loadingSuccess()
                    }

                    result.onFailure {
                        Timber.i("%s, %s", it.message, it.cause?.message)
                        // Only HttpException is turned into a UI state; any other failure is just
                        // logged.
                        when (it) {
                            is HttpException -> {
                                // Status -3 maps to the blocked state and -1 to the no-network
                                // state; any other code falls through to the error or finish
                                // branch.
                                if (it.statusCode == -3) {
                                    uiProgress.networkblocked()
                                } else if (it.statusCode == -1) {
                                    uiProgress.networkNo()
                                } else {
                                    // 没有数据就进行错误界面处理，有数据就结束加载
                                    if (adapter.itemCount == 0) {
                                        uiProgress.error(getString(R.string.load_data_error_2))
                                    } else {
                                        binding.smartRefreshLayout.finishLoadMore(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                uiProgress.networkNo()
            }
        }
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(this, this).attach(binding.smartRefreshLayout, binding.recyclerView)
    }

    private fun setupSearchBar() {
        val searchView = NavigatorSearchView(this)
        searchView.setColorFilter(-0x1, PorterDuff.Mode.MULTIPLY)
        searchView.setQueryHint(getString(R.string.aclink_monitor_search_key_hint))
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        // Prefills the field only when a keyword already exists.
        if (!Utils.isNullString(this.keyword)) {
            searchView.setInputText(this.keyword)
            searchView.setSelection(this.keyword.length)
        }

        searchView.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val inputMethodManager = ContextCompat.getSystemService(this, InputMethodManager::class.java)
                inputMethodManager?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

                // The trim drops every character up to and including space, so control characters
                // are removed as well as whitespace.
                keyword = searchView.inputText.toString().trim { it <= ' ' }
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this, getString(R.string.aclink_search_open_door_hint))
                    // A blank keyword shows a hint toast and sends no request.
                    return@OnEditorActionListener false
                }
                uiProgress.loading()
                cmd.setKeyWord(keyword)
                // Resetting the anchor makes the observer replace the list instead of appending
                // the new results to the old search.
                cmd.setPageAnchor(null)
                viewModel.setCommand(cmd)
                return@OnEditorActionListener true
            }
            return@OnEditorActionListener false
        })
        searchView.setButtonOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                // The search bar's button closes the screen.
                finish()
            }
        })
        navigationBar?.setCustomView(searchView)
        navigationBar?.setShowDivider(true)
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.setOnRefreshListener {
            // Without a next anchor, no request is sent.
            if (viewModel.nextPageAnchor != null) {
                cmd.setPageAnchor(viewModel.nextPageAnchor)
                viewModel.setCommand(cmd)
            }
        }
    }

    private fun setupListAdapter() {
        adapter = OpenDoorRecordAdapter(arrayListOf())
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            addItemDecoration(
                DividerItemDecoration(this@SearchOpenDoorActivity, DividerItemDecoration.VERTICAL).apply {
                    // The non-null assertion throws if the divider drawable cannot be loaded.
                    setDrawable(ContextCompat.getDrawable(this@SearchOpenDoorActivity, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
                }
            )
            layoutManager = LinearLayoutManager(this@SearchOpenDoorActivity)
            setHasFixedSize(true)
            // 触摸列表时收起软键盘
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val inputMethodManager = ContextCompat.getSystemService(this@SearchOpenDoorActivity, InputMethodManager::class.java)
                    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                // Returning false lets the touch still reach the list, so scrolling keeps working
                // after the keyboard is hidden.
                return@setOnTouchListener false
            }

            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * The retry repeats the last search from the first page, the same way a keyboard submit does.
     */
    override fun todoAfterNetworkBlocked() {
        uiProgress.loading()
        cmd.setKeyWord(keyword)
        cmd.setPageAnchor(null)
        viewModel.setCommand(cmd)
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }
}
