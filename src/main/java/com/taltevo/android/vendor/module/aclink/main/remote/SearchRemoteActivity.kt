/*
 * Runs a search screen for remote door keys: the user types a keyword, matching keys load page by
 * page through RemoteViewModel, and each row's button asks for a remote door opening. A search
 * from the keyboard goes through loadData to viewModel.pullUp, and later pages come from
 * viewModel.loadMore with the stored keyword. Results arrive through viewModel.data, which fills
 * the adapter and switches the UiProgress state. A door-open request saves the tapped row's
 * position in the RecyclerView's tag so that the remoteOpenMsg observer can find that row's button
 * again. initView must run before the observers are registered, because both observers use the
 * lateinit adapter and uiProgress.
 */
package com.taltevo.android.vendor.module.aclink.main.remote

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkRemoteActivitySearchBinding
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class SearchRemoteActivity : BaseFragmentActivity(), UiProgress.Callback {

    private val viewModel: RemoteViewModel by viewModels()
    private lateinit var binding: AclinkRemoteActivitySearchBinding

    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: RemoteOpenDoorAdapter
    /**
     * Stays null until the first search from the keyboard, and it then holds the trimmed query
     * that load-more reuses; load-more sends null as an empty string.
     */
    private var keyword: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkRemoteActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            .autoStatusBarDarkModeEnable(true)
            .init()

        initView()

        // The first page replaces the list and later pages are appended. A null or empty page
        // leaves the list alone and shows the empty hint directly.
        viewModel.data.observe(this) { result ->
            Timber.i(result.toString())
            result.onSuccess { data ->
                data?.takeIf { it.isNotEmpty() }?.let {
                    if (viewModel.isFirstPage()) {
                        adapter.setNewInstance(it)
                    } else {
                        adapter.addData(it)
                    }

                    // When viewModel.isLoadMore() is false, the footer is marked as having no more
                    // data, so the load-more listener stops firing for this query.
                    if (viewModel.isLoadMore()) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }

                    if (adapter.itemCount == 0) {
                        uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
                    } else {
                        uiProgress.loadingSuccess()
                    }
                } ?: uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_remote_empty_hint))
            }.onFailure {
                val errMsg = it.message
                val errCauseMsg = it.cause?.message
                Timber.i("%s, %s", errMsg, errCauseMsg)
                // Only an HttpException changes the UI, and any other failure is only logged. Code
                // -3 and code -1 get their own network states. Any other code shows the full error
                // page when the list is empty; otherwise it marks the load-more as failed so the
                // rows already shown stay visible.
                if (it is HttpException) {
                    it.statusCode.let { statusCode ->
                        when(statusCode) {
                            // network blocked
                            -3 -> uiProgress.networkblocked()
                            // no network
                            -1 -> uiProgress.networkNo()
                            else -> {
                                when {
                                    adapter.itemCount == 0 -> uiProgress.error(getString(R.string.load_data_error_2))
                                    else -> binding.smartRefreshLayout.finishLoadMore(false)
                                }
                            }
                        }
                    }
                }
            }
        }

        viewModel.remoteOpenMsg.observe(this) { msg ->
            if (!msg.isNullOrEmpty()) {
                showTopTip(msg)
            }
            // Reads the position saved by the click handler and falls back to row 0 when no tag is
            // set. getViewByPosition gives null for a row that is not bound, so the button update
            // is then skipped. The button goes back to state 1 whether or not a message was shown.
            val position = binding.recyclerView.tag as? Int ?: 0
            (adapter.getViewByPosition(
                position,
                R.id.btn_open_door
            ) as? SubmitMaterialButton)
                ?.updateState(1)
        }
    }

    private fun initView() {
        initSearchBar()
        initTipView()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.setOnLoadMoreListener {
            viewModel.loadMore(keyword.orEmpty())
        }
    }

    private fun setupListAdapter() {
        adapter = RemoteOpenDoorAdapter(mutableListOf()).apply {
            addChildClickViewIds(R.id.btn_open_door)
            setOnItemChildClickListener { adapter, view, position ->
                val id = view.id
                when (id) {
                    R.id.btn_open_door -> {
                        // Rows without an item or without an authId are ignored. The button moves
                        // to state 2, and the position is stored before remoteOpen so the observer
                        // can find it. Only one position is kept, so a second tap before the reply
                        // overwrites the first.
                        val key = adapter.getItemOrNull(position) as? AesUserKeyDTO ?: return@setOnItemChildClickListener
                        val authId = key.authId ?: return@setOnItemChildClickListener
                        (view as? SubmitMaterialButton)?.updateState(2)
                        binding.recyclerView.tag = position
                        viewModel.remoteOpen(authId)
                    }
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_divider_transparent)!!)
            addItemDecoration(dividerItemDecoration)

            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // Hides the keyboard when a finger goes down on the list. The listener returns false
            // so scrolling and row clicks still get the event.
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    ContextCompat.getSystemService(this@SearchRemoteActivity, InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                }
                false
            }
            adapter = this@SearchRemoteActivity.adapter
        }
    }

    private fun initTipView() {
        uiProgress = UiProgress(this, this).attach(binding.smartRefreshLayout, binding.recyclerView)
    }


    private fun initSearchBar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.searchView.apply {
            // Multiplies the search plate background with white, which keeps the drawable's own
            // colours.
            findViewById<View>(R.id.search_plate).background.setColorFilter(
                Color.WHITE,
                PorterDuff.Mode.MULTIPLY
            )
            // Expanding the view and clearing the iconified state leaves the field open and
            // focused on entry. Together with SOFT_INPUT_STATE_VISIBLE in onCreate, this brings up
            // the keyboard.
            onActionViewExpanded()
            isIconified = false
            queryHint = getString(R.string.aclink_monitor_search_key_hint)
            requestFocus()

            val searchEdit = findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)
            searchEdit.imeOptions = EditorInfo.IME_ACTION_SEARCH
            // Prefills the field and puts the cursor at the end only when keyword already holds
            // text.
            if (!Utils.isNullString(keyword)) {
                searchEdit.setText(keyword)
                searchEdit.setSelection(keyword!!.length)
            }
            searchEdit.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this@SearchRemoteActivity.run {
                        ContextCompat.getSystemService(
                            this,
                            InputMethodManager::class.java
                        )?.hideSoftInputFromWindow(
                            v.windowToken,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                    // The text is trimmed, so "  gate " is searched as "gate". Text made only of
                    // spaces becomes empty, shows the hint toast and returns false.
                    keyword = searchEdit.text.toString().trim()

                    if (!Utils.isNullString(keyword)) {
                        loadData(keyword!!)
                        return@setOnEditorActionListener true
                    }

                    ToastManager.showToastShort(
                        this@SearchRemoteActivity,
                        R.string.aclink_search_open_door_hint
                    )
                    return@setOnEditorActionListener false
                }
                false
            }
        }

        binding.btnCancel.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View) {
                finish()
            }
        })
    }


    /**
     * The UiProgress callbacks take no extra action on this screen.
     */
    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }

    override fun todoAfterNetworkBlocked() {

    }

    /**
     * When the device is offline, this shows the network-blocked state without asking the view
     * model. Otherwise the first page is asked for through pullUp with a null first argument, and
     * later pages go through loadMore in setupRefreshLayout.
     */
    private fun loadData(keyWord: String) {
        if (!TaltevoApp.getNetHelper().isConnected) {
            uiProgress.networkblocked()
            return
        }
        viewModel.pullUp(null, keyWord)

    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, SearchRemoteActivity::class.java)
            context.startActivity(intent)
        }
    }
}
