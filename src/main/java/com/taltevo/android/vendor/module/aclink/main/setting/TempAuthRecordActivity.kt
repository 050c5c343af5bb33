/*
 * Shows a paged list of door authorization records, optionally limited to one auth type passed in
 * the launching intent, with a drop-down that filters by status. One ListDoorAuthCommand is
 * changed by the menu, the load-more listener, the retry callback and the detail-result handler,
 * and each of them hands it to viewModel.command, the only way this class requests data. Results
 * come back through viewModel.logs. The observer replaces the list when viewModel.pageAnchor is
 * null and appends otherwise, then updates the refresh footer and the UiProgress state.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthStatus
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkLayoutDropDownMenuBinding
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.TempAuthRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.TempAuthRecordViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class TempAuthRecordActivity: BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, authType: Byte?) {
            val args = Intent(context, TempAuthRecordActivity::class.java)
            // A Byte? cannot match the primitive byte overload, so it is stored as a Serializable,
            // possibly null. That is why onCreate reads it back with getSerializableExtra.
            args.putExtra("authType", authType)
            context.startActivity(args)
        }
    }

    private val viewModel by viewModels<TempAuthRecordViewModel>()
    /**
     * Shared by every request path, so a status filter or page anchor set in one place stays in
     * effect for later requests.
     */
    private val cmd = ListDoorAuthCommand()
    private lateinit var uiProgress: UiProgress
    private lateinit var adapter: TempAuthRecordAdapter
    private lateinit var binding: AclinkLayoutDropDownMenuBinding
    /**
     * Null means records of all auth types are listed and no authType is set on the command.
     */
    private var authType: Byte? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkLayoutDropDownMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        // uiProgress must exist before the listeners and observer use it, and the adapter must be
        // built before setupRecyclerView reads it.
        setupUiProgress()
        setupDropDownMenu()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // as? yields null when the extra is missing or not a Byte, which falls into the
        // all-records branch.
        authType = intent.getSerializableExtra("authType") as? Byte
        // Starts from an unfiltered first page.
        cmd.status = null
        cmd.pageAnchor = null
        if (authType != null) {
            cmd.authType = authType
            setTitle(R.string.aclink_settings_temp_auth_record)
        } else {
            setTitle(R.string.aclink_settings_all_auth_record)
        }
        viewModel.command = cmd

        viewModel.logs.observe(this) { result ->
            result.onSuccess {
                // A null or empty page shows the placeholder and returns before the footer and
                // list are touched.
                if (null == it || it.isEmpty()) {
                    uiProgress.loadingSuccessButEmpty(if (authType != null) getString(R.string.aclink_empty_temp_auth_record_placeholder) else getString(R.string.aclink_empty_auth_record_placeholder))
                    return@observe
                }
                // A null anchor marks a first-page load, after a filter change for example, so the
                // rows replace the list instead of being appended.
                if (null == viewModel.pageAnchor) {
                    adapter.setNewInstance(it)
                } else {
                    adapter.addData(it)
                }
                // When isLoadMore is false the footer switches to its no-more-data state, so
                // further pull-ups stop calling the load-more listener.
                if (viewModel.isLoadMore) {
                    binding.smartRefreshLayout.finishLoadMore()
                } else {
                    binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
                if (adapter.itemCount == 0) {
                    uiProgress.loadingSuccessButEmpty(if (authType != null) getString(R.string.aclink_empty_temp_auth_record_placeholder) else getString(R.string.aclink_empty_auth_record_placeholder))
                } else {
                    uiProgress.loadingSuccess()
                }
            }
            result.onFailure {
                Timber.i("%s, %s", it?.message, it?.cause?.message)
                if (it is HttpException) {
                    // The -1 and -3 codes switch to the network-state views. For any other code, a
                    // full-page error is shown only when no rows are loaded; otherwise only the
                    // footer reports the failed load and the existing rows stay.
                    when (it.statusCode) {
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        -3 -> {
                            uiProgress.networkblocked()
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
        }
    }

    private fun setupDropDownMenu() {
        binding.dropdownview.apply {
            setDropDownListItem(listOf(getString(R.string.aclink_all), getString(R.string.aclink_valid), getString(R.string.aclink_invalid)))
            setPlaceholderText(getString(R.string.aclink_auth_status))
            setSelectingPosition(0)
            // Position 0 clears the status filter, and positions 1 and 2 set the valid or invalid
            // codes, in the order of the list above. The anchor is reset so the filtered results
            // start from page one.
            setOnSelectionListener { view, position ->
                uiProgress.loading()
                when (position) {
                    0 -> cmd.status = null
                    1 -> cmd.status = DoorAuthStatus.VALID.code
                    2 -> cmd.status = DoorAuthStatus.INVALID.code
                }
                cmd.pageAnchor = null
                authType?.apply {
                    cmd.authType = this
                }
                viewModel.command = cmd
            }
        }
    }

    private fun setupUiProgress() {
        uiProgress = UiProgress(this, this).let {
            // attach returns the UiProgress that is stored, already set to loading. The loading
            // state stays until the first result arrives.
            it.attach(binding.rootContainer as ViewGroup, binding.smartRefreshLayout).apply {
                loading()
            }
        }
    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // With no next anchor, nothing is requested.
            if (null != viewModel.nextPageAnchor) {
                cmd.pageAnchor = viewModel.nextPageAnchor
                viewModel.command = cmd
            }
        }
    }

    private fun setupListAdapter() {
        adapter = TempAuthRecordAdapter(arrayListOf()).apply {
            setOnItemClickListener { adapter, view, position ->
                if (adapter.getItemOrNull(position) !is DoorAuthDTO) return@setOnItemClickListener
                TempAuthRecordDetailActivity.actionActivityForResult(this@TempAuthRecordActivity, GsonHelper.toJson(adapter.getItem(position)), 1)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            }
            addItemDecoration(decoration)
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            // The qualified this is needed because, inside apply, adapter refers to the
            // RecyclerView's own property.
            adapter = this@TempAuthRecordActivity.adapter
        }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // search menu
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_search_btn_normal)
    }

    /**
     * Id 0 is the search icon added in onInitZlNavigation.
     */
    override fun onMenuClick(id: Int): Boolean {
        return when (id) {
            0 -> {
                SearchTempAuthActivity.actionActivity(this)
                true
            }
            else -> {
                super.onMenuClick(id)
            }
        }
    }

    override fun todoAfterEmpty() {

    }

    /**
     * Retries by sending the command again unchanged, keeping the current filter and page anchor.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.command = cmd
    }

    override fun todoAfterError() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 详情页返回成功则刷新列表
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Sends the command again with its current status filter and anchor.
            viewModel.command = cmd
        }
    }
}
