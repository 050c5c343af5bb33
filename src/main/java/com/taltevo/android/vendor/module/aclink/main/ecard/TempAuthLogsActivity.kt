/*
 * Shows a paged list of door authorization records in a pull-to-refresh list, with a loading,
 * empty and error overlay on top. One ListDoorAuthCommand is shared by every request. The refresh
 * and load-more listeners set its page anchor and hand it to the view model. The view model's logs
 * and fail LiveData then drive the adapter, the overlay and the refresh layout's footer state. A
 * result whose view-model pageAnchor is null replaces the list, and later results are appended.
 * Tapping a row opens the detail screen for a result, and an OK result resubmits the command.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.panel.dialog.ActionPanelDialog
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityEcardTempAuthLogsBinding
import com.taltevo.android.vendor.module.aclink.main.ecard.adapter.TempAuthLogsAdapter
import com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel.TempAuthLogsViewModel
import com.taltevo.android.vendor.module.aclink.main.setting.TempAuthRecordDetailActivity
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

class TempAuthLogsActivity: BaseFragmentActivity(), UiProgress.Callback {
    private lateinit var binding: AclinkActivityEcardTempAuthLogsBinding
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: TempAuthLogsAdapter
    private val viewModel: TempAuthLogsViewModel by viewModels()
    /**
     * Reused for every request; this class only ever changes its pageAnchor before assigning it to
     * the view model.
     */
    private val command = ListDoorAuthCommand()

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, TempAuthLogsActivity::class.java)
            context.startActivity(intent)
        }

        // Must match the check in onActivityResult, or returning from the detail screen will not
        // reload.
        private const val REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityEcardTempAuthLogsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        navigationBar?.setShowDivider(false)
        // Order matters: setupListAdapter must run before setupRecyclerView, which reads the
        // lateinit adapter field, and both fields must be set before the observers below can fire.
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        binding.headerLayout.tvFilter.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // Three list items with ids 0, 1 and 2; what a click does is left to
                // FilterItemClickListener.
                val items = listOf(
                    ActionPanelDialog.createListTypeItem(0L, "全部", null, null, 0),
                    ActionPanelDialog.createListTypeItem(1L, "有效", null, null, 0),
                    ActionPanelDialog.createListTypeItem(2L, "已失效", null, null, 0),
                )
                ActionPanelDialog.Builder(this@TempAuthLogsActivity)
                    .setListTypeItems(items)
                    .setItemClickListener(FilterItemClickListener(this@TempAuthLogsActivity))
                    .show()
            }
        })

        // initial data
        binding.smartRefreshLayout.autoRefresh()

        viewModel.logs.observe(this) {
            binding.smartRefreshLayout.finishRefresh()
            // A non-null next anchor keeps load-more open; null closes it, so the footer stops
            // asking for pages.
            if (viewModel.nextPageAnchor != null) {
                binding.smartRefreshLayout.finishLoadMore()
            } else {
                binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
            // A null anchor means the result answers a refresh. For example, after a
            // pull-to-refresh the anchor is null, so the new list replaces every row; an empty
            // list then shows the placeholder text.
            if (viewModel.pageAnchor == null) {
                // first page
                adapter.setNewInstance(it)
                if (adapter.itemCount == 0) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_empty_temp_auth_record_placeholder))
                } else {
                    uiProgress.loadingSuccess()
                }
            } else {
                // Null or empty later pages are skipped and the rows already shown stay as they
                // are.
                if (!it.isNullOrEmpty()) {
                    adapter.addData(it)
                }
            }
        }

        viewModel.fail.observe(this) {
            binding.smartRefreshLayout.finishRefresh()
            // With no rows yet, each code maps to a full-screen overlay state. With rows already
            // shown, only the load-more footer is marked failed, so the list stays visible.
            when (it) {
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
                // 200 is also posted on fail and needs no UI change beyond the finishRefresh
                // above.
                200 -> {
                    // success, nothing to report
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
        // The overlay is attached over the content view around the refresh layout and stays in the
        // loading state until the first observer callback.
        uiProgress = UiProgress(this, this)
            .attach(findViewById<ViewGroup>(android.R.id.content), binding.smartRefreshLayout)

        uiProgress.loading()
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.apply {
            setOnRefreshListener {
                // Clearing the anchor makes the next logs emission count as a first page and
                // replace the list.
                command.pageAnchor = null
                viewModel.command = command
            }
            setOnLoadMoreListener {
                // Only submits when the previous result reported a next page.
                if (viewModel.nextPageAnchor != null) {
                    command.pageAnchor = viewModel.nextPageAnchor
                    viewModel.command = command
                }
            }
        }
    }

    private fun setupListAdapter() {
        adapter = TempAuthLogsAdapter(mutableListOf())
        adapter.setOnItemClickListener { a, _, position ->
            val item = a.getItemOrNull(position) as? DoorAuthDTO ?: return@setOnItemClickListener
            // The record is handed to the detail screen as a JSON string, together with
            // REQUEST_CODE.
            TempAuthRecordDetailActivity.actionActivityForResult(this, GsonHelper.toJson(item), REQUEST_CODE)
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val dividerItemDecoration =
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val dividerDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0
                )!!
            dividerItemDecoration.setDrawable(dividerDrawable)
            addItemDecoration(dividerItemDecoration)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@TempAuthLogsActivity.adapter
        }
    }

    override fun todoAfterNetworkBlocked() {
        // Retrying from the blocked-network overlay goes through the refresh listener, which
        // resets the anchor to the first page.
        binding.smartRefreshLayout.autoRefresh()
    }

    /**
     * The empty and error callbacks do nothing, so those overlay states trigger no reload from
     * here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // Resubmits the shared command with whatever page anchor it currently holds.
            viewModel.command = command
        }
    }
}
