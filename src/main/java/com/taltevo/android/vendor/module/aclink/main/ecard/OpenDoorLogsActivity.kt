/*
 * Shows a paged list of door-opening records, with pull-to-refresh and load-more. The activity
 * keeps one ListDoorAuthCommand and sets its pageAnchor: null for a refresh, or the view model's
 * next anchor for load-more. It then hands the command to OpenDoorLogsViewModel through
 * setCommand. Results come back through the logs and fail LiveData observers. These end the
 * SmartRefreshLayout's refresh or load-more state, then replace or append the adapter data, or
 * switch the UiProgress overlay to its empty, no-network, blocked or error view.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityEcardOpenDoorLogsBinding
import com.taltevo.android.vendor.module.aclink.main.ecard.adapter.OpenDoorLogsAdapter
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.OpenDoorLogsViewModel
import com.gyf.immersionbar.ImmersionBar

/**
 * 开门记录
 */
class OpenDoorLogsActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkActivityEcardOpenDoorLogsBinding
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: OpenDoorLogsAdapter

    /**
     * One command object is reused for every request, and only pageAnchor is changed here, so any
     * other field set on it carries over between pages.
     */
    private val command = ListDoorAuthCommand()
    private val viewModel: OpenDoorLogsViewModel by viewModels()

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, OpenDoorLogsActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkActivityEcardOpenDoorLogsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // Fires the refresh listener set up just before, so the first-page request is sent with a
        // null anchor.
        binding.smartRefreshLayout.autoRefresh()

        viewModel.logs.observe(this) {
            binding.smartRefreshLayout.finishRefresh()
            // A null next anchor means the server has no further page, so the footer is put into
            // its no-more-data state and load-more stops.
            if (viewModel.getNextPageAnchor_2() != null) {
                binding.smartRefreshLayout.finishLoadMore()
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
            // A null current anchor marks the result as the first page, which replaces the list.
            // Any other page is appended, and empty pages are skipped.
            if (viewModel.getPageAnchor() == null) {
                adapter.setNewInstance(it)
                if (adapter.itemCount == 0) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                if (!it.isNullOrEmpty()) {
                    adapter.addData(it)
                }
            }
        }
        // Code 200 only ends the refresh. For -1, -3 and any other code, the full-screen state is
        // shown only when the list is empty. Otherwise the load-more is marked failed so the rows
        // already shown stay visible.
        viewModel.fail.observe(this) {
            binding.smartRefreshLayout.finishRefresh()
            when (it) {
                200 -> {
                    // do nothing
                }
                -1 -> {
                    if (adapter.itemCount == 0) {
                        uiProgress.networkNo()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                }
                -3 -> {
                    if (adapter.itemCount == 0) {
                        uiProgress.networkblocked()
                    } else {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                }
                else -> {
                    if (adapter.itemCount == 0) {
                        uiProgress.error(getString(R.string.load_data_error_2))
                    } else {
                        binding.smartRefreshLayout.finishLoadMore(false)
                    }
                }
            }
        }
    }

    private fun setupUiProgress() {
        // The overlay wraps the refresh layout inside the content view and shows loading until the
        // first result or failure arrives.
        uiProgress = UiProgress(this, this).attach(findViewById(android.R.id.content), binding.smartRefreshLayout)
        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.setOnRefreshListener {
            command.pageAnchor = null
            viewModel.setCommand(command)
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // Without a next anchor no request is sent, so the footer relies on the no-more-data
            // state set in the logs observer.
            if (viewModel.getNextPageAnchor_2() != null) {
                command.pageAnchor = viewModel.getNextPageAnchor_2()
                viewModel.setCommand(command)
            }
        }
    }

    private fun setupListAdapter() {
        adapter = OpenDoorLogsAdapter(mutableListOf())
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        // The non-null assertion throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(binding.recyclerView.context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Retrying from the blocked-network view restarts loading from the first page. The empty and
     * error callbacks below take no action.
     */
    override fun todoAfterNetworkBlocked() {
        binding.smartRefreshLayout.autoRefresh()
    }

    override fun todoAfterEmpty() {
        // do nothing!
    }

    override fun todoAfterError() {
        // do nothing!
    }
}
