/*
 * Lets the user search alarm records by keyword and opens a detail screen for a tapped result. A
 * query is sent from the IME search action on the toolbar SearchView to AlarmViewModel.listAlarm,
 * but only if the device is online. Results come back through the view model's response LiveData,
 * which is observed in onCreate. On success, the list in ResidentAdapter is replaced. On failure,
 * HttpException status codes are mapped to UiProgress states. UiProgress wraps the refresh layout
 * and the RecyclerView, and every loading, empty, error and network state goes through it.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.anjufang.AclinkRecognitionAlarmDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.ResidentAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.viewmodel.AlarmViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminAlarmSearchResidentBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class SearchResidentActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkAdminAlarmSearchResidentBinding
    private lateinit var adapter: ResidentAdapter
    private lateinit var uiProgress: UiProgress
    private val viewModel: AlarmViewModel by viewModels()

    /**
     * Holds the trimmed text of the most recent search action; it is overwritten on every IME
     * search press and is not kept across activity recreation.
     */
    private var keyword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdminAlarmSearchResidentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .keyboardEnable(true, 36)
            .autoStatusBarDarkModeEnable(true)
            .init()
        initView()

        // Observed with the activity as lifecycle owner, so results are only delivered while the
        // screen is at least started.
        viewModel.response.observe(this, Observer { result ->
            if (result.isSuccess) {
                Timber.i(result.getOrNull().toString())
                // Only a null payload shows the empty state; a non-null empty list goes to the
                // other branch and shows an empty list with loadingSuccess instead.
                if (result.getOrNull() == null) {
                    uiProgress.loadingSuccessButEmpty("没有找到相关结果")
                } else {
                    // Replaces rather than appends, so each search discards the rows from the
                    // previous one.
                    adapter.setNewInstance(result.getOrNull())
                    // One response holds the whole result set, so load-more is closed at once; the
                    // listener set in setupRefreshLayout does nothing.
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    uiProgress.loadingSuccess()
                }
            } else {
                val throwable = result.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                // Only HttpException is mapped to a UI state; a failure of any other type is
                // logged and leaves the current UiProgress state, such as loading, in place.
                when (throwable) {
                    is HttpException -> {
                        // A status of -3 shows the same blocked view that loadData shows when
                        // offline, and -1 shows the no-network view.
                        when (throwable.statusCode) {
                            -3 -> {
                                uiProgress.networkblocked()
                            }
                            -1 -> {
                                uiProgress.networkNo()
                            }
                            else -> {
                                // With no rows on screen, the full error view is shown. If rows
                                // from an earlier search are still listed, only the load-more
                                // footer is marked failed, so they stay visible.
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
        })
    }

    /**
     * The adapter must be built in setupListAdapter before setupRecyclerView assigns it.
     * uiProgress is only used from listeners and observers, so creating it after the search bar is
     * set up is fine.
     */
    private fun initView() {
        initSearchBar()
        initTipView()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.setOnLoadMoreListener {}
    }

    private fun setupListAdapter() {
        adapter = ResidentAdapter(mutableListOf())
        // getItemOrNull returns null for a position that is no longer in the list, so a click that
        // lands during a list refresh is ignored.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItemOrNull(position) ?: return@setOnItemClickListener
            if (item is AclinkRecognitionAlarmDTO) {
                // The record is passed as a JSON string, so the detail screen receives a copy made
                // at click time and does not share the adapter's object.
                ResidentDetailActivity.actionActivity(this,
                    GsonHelper.toJson(item))
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.aclink_divider_transparent
                        )!!
                    )
                }
            )
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // The keyboard is hidden on the first touch of the list. Returning false leaves the
            // event unconsumed, so scrolling and item clicks still work.
            setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            ContextCompat.getSystemService<InputMethodManager>(
                                this@SearchResidentActivity,
                                InputMethodManager::class.java
                            )
                                ?.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                    }
                    return false
                }
            })
            adapter = this@SearchResidentActivity.adapter
        }
    }

    private fun initTipView() {
        // Attached to both the refresh layout and the list so UiProgress can swap its state views
        // over them; this activity receives the retry callbacks.
        uiProgress = UiProgress(this, this).attach(binding.smartRefreshLayout, binding.recyclerView)
    }

    private fun initSearchBar() {
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        binding.toolbar.setNavigationOnClickListener {
            hideSoftInputFromWindow()
            finish()
        }

        binding.searchView.findViewById<android.view.View>(R.id.search_plate).background.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.MULTIPLY
        )

        // The view is expanded, non-iconified and focused so the text field is ready for input as
        // soon as the screen opens, with no tap on the search icon.
        binding.searchView.onActionViewExpanded()
        binding.searchView.setIconified(false)
        binding.searchView.queryHint = "姓名/手机号码/人脸id"
        binding.searchView.requestFocus()
        val searchAutoComplete = binding.searchView.findViewById<SearchView.SearchAutoComplete>(
            R.id.search_src_text
        )
        // Makes the keyboard show a search key whose action id the listener below checks.
        searchAutoComplete.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchAutoComplete.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ContextCompat.getSystemService<InputMethodManager>(
                    this,
                    InputMethodManager::class.java
                )
                    ?.hideSoftInputFromWindow(
                        view.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                keyword = searchAutoComplete.text.trim().toString()
                // A blank query shows a hint toast and returns false, so the action is not
                // consumed and no request or loading state starts.
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(
                        this,
                        R.string.aclink_search_open_door_hint
                    )
                    return@setOnEditorActionListener false
                }

                // Loading is shown before the request, so the observer's result or loadData's
                // blocked view replaces it.
                uiProgress.loading()
                loadData(keyword!!)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        binding.btnCancel.setOnClickListener(object: MildClickListener() {
            override fun onMildClick(v: View) {
                hideSoftInputFromWindow()
                finish()
            }
        })
    }

    private fun loadData(keyword: String) {
        // When offline, the view model is never called, so no response event arrives and the
        // blocked view is set directly.
        if (TaltevoApp.getNetHelper().isConnected) {
            // The keyword is the only caller-dependent argument; the two flag codes and four nulls
            // are the same for every search.
            viewModel.listAlarm(TrueOrFalseFlag.TRUE.code, TrueOrFalseFlag.FALSE.code, null, null, null, null, keyword)
        } else {
            uiProgress.networkblocked()
        }
    }

    /**
     * All three UiProgress callbacks are empty, so the retry or empty actions in those views
     * trigger nothing here.
     */
    override fun todoAfterEmpty() {}

    override fun todoAfterNetworkBlocked() {}

    override fun todoAfterError() {}

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchResidentActivity::class.java)
            context.startActivity(intent)
        }
    }
}
