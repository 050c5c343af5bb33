/*
 * Runs a keyword search over monitoring camera videos and lists the hits. The keyword and an
 * optional label id arrive as intent extras and go to RealTimeViewModel.setParameters. The
 * activity observes the model's videos and result LiveData to fill SearchMonitorAdapter and to
 * switch UiProgress between the loading, content, empty and error states. New searches from the
 * navigation-bar search field and the two UiProgress retry callbacks follow the same steps: show
 * loading, then call setParameters with status ALL and the label id read again from the intent.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkCameraVideoDTO
import com.taltevo.aclink.rest.aclink.monitor.StatusType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.NavigatorSearchView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.monitor.adapter.SearchMonitorAdapter
import com.taltevo.android.vendor.module.aclink.admin.monitor.viewmodel.RealTimeViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdminMonitorActivitySearchBinding
import com.gyf.immersionbar.ImmersionBar
import org.apache.commons.collections4.CollectionUtils
import timber.log.Timber

class SearchMonitorActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkAdminMonitorActivitySearchBinding
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: SearchMonitorAdapter
    private val viewModel by viewModels<RealTimeViewModel>()
    private lateinit var searchView: NavigatorSearchView
    /**
     * Label text from the intent, used in the search hint and in the empty-keyword toast; it stays
     * empty when the extra is missing.
     */
    private var label: String = ""

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, keyword: String, labelId: Long?, label: String?) {
            val intent = Intent(context, SearchMonitorActivity::class.java)
            intent.putExtra("keyword", keyword)
            // A Long? argument resolves to the Serializable overload of putExtra, so the activity
            // reads it back with getSerializableExtra and a safe cast to Long, which yields null
            // when no id was passed.
            intent.putExtra("labelId", labelId)
            intent.putExtra("label", label)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdminMonitorActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            .init()
        val keyWord = intent.getStringExtra("keyword") ?: ""
        // Must be set before setupSearchBar, which formats the hint with it.
        label = intent.getStringExtra("label") ?: ""
        Timber.i(label)
        this.hideSoftInputFromWindow()
        // Order matters: uiProgress and adapter are lateinit, so they must exist before the
        // observers below touch them, and the adapter must exist before setupRecyclerView attaches
        // it.
        this.setupUiProgress()
        this.setupSearchBar()
        this.setupListAdapter()
        this.setupRecyclerView()

        viewModel.apply {
            this.setParameters(keyWord, status = StatusType.ALL.code, labelId = intent.getSerializableExtra("labelId") as? Long)
            this.videos.observe(this@SearchMonitorActivity) {
                // isNotEmpty is false for both a null and an empty list, so either case shows the
                // empty-result message and leaves the adapter data unchanged.
                if (CollectionUtils.isNotEmpty(it)) {
                    adapter.setNewInstance(it)
                    // Hides the keyboard once results arrive, using the focused view's window
                    // token; with no focused view the token is null.
                    ContextCompat.getSystemService(this@SearchMonitorActivity, InputMethodManager::class.java)?.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    uiProgress.loadingSuccess()
                } else {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_result))
                }
            }
            this.result.observe(this@SearchMonitorActivity) { r ->
                r.onFailure {
                    Timber.i("%s, %s", it.message, it.cause?.message)
                    // Only HttpException failures change the screen; any other exception is only
                    // logged, and UiProgress stays in its current state.
                    when (it) {
                        is HttpException -> {
                            // A status code of -1 shows the no-network view, -3 shows the blocked
                            // view, and any other code shows the generic load error.
                            when (it.statusCode) {
                                -1 -> {
                                    uiProgress.networkNo()
                                }
                                -3 -> {
                                    uiProgress.networkblocked()
                                }
                                else -> {
                                    uiProgress.error(getString(R.string.load_data_error_2))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(this, this)
        // attach returns the instance to use from then on, so the field is reassigned; loading()
        // shows the loading state until an observer callback switches it.
        uiProgress = uiProgress.attach(binding.rootContainer, binding.recyclerView)
        uiProgress.loading()
    }

    private fun setupSearchBar() {
        searchView = NavigatorSearchView(this)
        searchView.setColorFilter(0xFFC8C7CC.toInt(), PorterDuff.Mode.MULTIPLY)
        searchView.queryHint = getString(R.string.aclink_monitor_search_label_key_hint, label)
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Only the IME search action is handled; returning true consumes it, while false lets the
        // editor treat the action normally.
        searchView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = searchView.inputText.toString().trim()
                // A blank query shows the hint as a toast and starts no search.
                if (Utils.isNullString(keyword)) {
                    ToastManager.showToastShort(this, getString(R.string.aclink_monitor_search_label_key_hint, label))
                    return@setOnEditorActionListener false
                }
                //收起软键盘
                ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                uiProgress.loading()
                // Reads the label id from the intent again on each search, so every query keeps
                // the label filter passed at launch.
                viewModel.setParameters(keyword, status = StatusType.ALL.code, labelId = intent.getSerializableExtra("labelId") as? Long)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        searchView.setButtonOnClickListener(object: MildClickListener(){
            override fun onMildClick(view: View) {
                this@SearchMonitorActivity.finish()
            }
        })
        searchView.editText.clearFocus()
        // Copies the view model's keyword into the field and puts the cursor at its end, so a
        // launch keyword of "gate" leaves the cursor at position 4; null or blank values leave the
        // current text alone.
        viewModel.keyword.observe(this) {
            if (null != it && !Utils.isNullString(it)) {
                searchView.setInputText(it)
                searchView.setSelection(it.length)
            }
        }
        val navigationBar = navigationBar
        // navigationBar can be null, and then the search view is created but never placed on
        // screen.
        navigationBar?.setCustomView(searchView)
        navigationBar?.setShowDivider(true)
    }

    private fun setupListAdapter() {
        adapter = SearchMonitorAdapter(mutableListOf())
        // A click opens the row's url through UrlHandler only when the item is an
        // AclinkCameraVideoDTO with a non-empty url; other rows do nothing.
        adapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItemOrNull(position) as? AclinkCameraVideoDTO)?.apply {
                if (!TextUtils.isEmpty(this.url)) {
                    UrlHandler.redirect(this@SearchMonitorActivity, this.url)
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            val decoration = DividerItemDecoration(context, LinearLayoutManager.VERTICAL).apply {
                // The !! makes a missing divider drawable fail at startup instead of silently
                // drawing no divider.
                this.setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            }
            addItemDecoration(decoration)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // Hides the keyboard on every finger-down in the list; returning false leaves the
            // touch to the RecyclerView, so scrolling and item clicks still work.
            setOnTouchListener { view: View, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val imm = ContextCompat.getSystemService(this@SearchMonitorActivity, InputMethodManager::class.java)
                    imm?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                return@setOnTouchListener false
            }
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * An empty result triggers no retry.
     */
    override fun todoAfterEmpty() {

    }

    override fun todoAfterNetworkBlocked() {
        // Retries with whatever is typed now, not the launch keyword; a blank field gets the hint
        // toast instead of a search.
        val keyword = searchView.inputText.toString().trim()
        if (Utils.isNullString(keyword)) {
            ToastManager.showToastShort(this, getString(R.string.aclink_monitor_search_label_key_hint, label))
            return
        }
        uiProgress.loading()
        viewModel.setParameters(keyword, status = StatusType.ALL.code, labelId = intent.getSerializableExtra("labelId") as? Long)
    }

    override fun todoAfterError() {
        val keyword = searchView.inputText.toString().trim()
        if (Utils.isNullString(keyword)) {
            ToastManager.showToastShort(this, getString(R.string.aclink_monitor_search_label_key_hint, label))
            return
        }
        uiProgress.loading()
        viewModel.setParameters(keyword, status = StatusType.ALL.code, labelId =intent.getSerializableExtra("labelId") as? Long)
    }
}
