/*
 * Shows a paged list of door-opening log entries that can be filtered by authorization type, and
 * has a search icon that opens another screen. A single ListDoorAuthCommand, cmd, is changed in
 * place by the dropdown, the load-more listener and the blocked-network retry, and is then
 * assigned again to viewModel.command. The logs observer in onCreate decides whether each page
 * replaces or extends the adapter list, and it sets the refresh footer and the UiProgress state.
 * The setup calls assign the lateinit uiProgress and adapter before any listener or observer reads
 * them.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkLogDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkLayoutDropDownMenuBinding
import com.taltevo.android.vendor.module.aclink.main.setting.adapter.OpenDoorRecordAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.OpenDoorRecordViewModel
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

/**
 * 开门记录
 */
class OpenDoorRecordActivity : BaseFragmentActivity(), UiProgress.Callback {

    /**
     * actionActivity sends a plain intent with no extras, so the screen always opens with the
     * "all" filter and the first page.
     */
    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, OpenDoorRecordActivity::class.java)
            context.startActivity(intent)
        }
    }


    private lateinit var binding: AclinkLayoutDropDownMenuBinding
    private lateinit var adapter: OpenDoorRecordAdapter
    private lateinit var uiProgress: UiProgress

    private val viewModel: OpenDoorRecordViewModel by viewModels()
    /**
     * The same instance is reused for every request; its pageAnchor and authType fields carry the
     * current filter and paging position.
     */
    private val cmd = ListDoorAuthCommand()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkLayoutDropDownMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()


        // setupUiProgress runs first because the dropdown listener and the observer call
        // uiProgress; setupListAdapter must come before setupRecyclerView, which attaches adapter.
        setupUiProgress()
        setupDropDownMenu()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        // A null pageAnchor means the first page, and a null authType means every type, matching
        // dropdown position 0.
        cmd.apply {
            pageAnchor = null
            authType = null
        }
        viewModel.command = cmd
        viewModel.logs.observe(this) {
            if (it.isSuccess) {
                val onSuccess = it.getOrNull()
                // A null or empty page shows the empty state even when it was a load-more page,
                // and the footer is left untouched in that case.
                if (onSuccess.isNullOrEmpty()) {
                    uiProgress.loadingSuccessButEmpty()
                } else {
                    // A null viewModel.pageAnchor marks a first-page result, so the rows replace
                    // the list; otherwise they are appended. For example, after the user switches
                    // to the temporary filter the anchor was reset, so the old rows are dropped.
                    if (viewModel.pageAnchor == null) {
                        adapter.setNewInstance(onSuccess as MutableList<AclinkLogDTO>)
                        if (adapter.itemCount == 0) {
                            uiProgress.loadingSuccessButEmpty()
                        } else {
                            uiProgress.loadingSuccess()
                        }
                    } else {
                        adapter.addData(onSuccess)
                    }

                    // When isLoadMore is true the footer is finished normally; when false it is
                    // marked as having no more data.
                    if (viewModel.isLoadMore) {
                        binding.smartRefreshLayout.finishLoadMore()
                    } else {
                        binding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            } else {
                val onFailure = it.exceptionOrNull()
                Timber.i("%s, %s", onFailure?.message, onFailure?.cause?.message)
                // Only an HttpException changes the UI; any other failure is only logged.
                if (onFailure is HttpException) {
                    val exception = onFailure
                    Timber.i("%s, %s", exception.statusCode, exception.message)
                    // The code -3 shows the blocked screen and -1 shows the no-network screen. Any
                    // other code shows the full error only while the list is empty; otherwise it
                    // fails the footer load and keeps the rows already shown.
                    when (exception.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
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

    private fun setupUiProgress() {
        uiProgress = UiProgress(this, this).attach(binding.rootContainer, binding.smartRefreshLayout).apply {
            loading()
        }
    }

    private fun setupDropDownMenu() {
        // The item order must match the listener's mapping: positions 0, 1 and 2 become null,
        // FOREVER.code and TEMPERATE.code.
        val items = listOf(
            getString(R.string.aclink_all),
            getString(R.string.aclink_regular_auth),
            getString(R.string.aclink_temp_auth),
        )

        binding.dropdownview.apply {
            setDropDownListItem(items)
            setPlaceholderText(getString(R.string.aclink_auth_type))
            setSelectingPosition(0)
            setOnSelectionListener { _, position ->
                uiProgress.loading()
                when(position) {
                    0 -> {
                        cmd.authType = null
                    }

                    1 -> {
                        cmd.authType = DoorAuthType.FOREVER.code
                    }

                    2 -> {
                        cmd.authType = DoorAuthType.TEMPERATE.code
                    }
                }
                // Resetting the anchor makes the new filter start at the first page, and it makes
                // the observer replace the list rather than append to it.
                cmd.pageAnchor = null
                viewModel.command = cmd
            }
        }

    }

    private fun setupRefreshLayout() {
        binding.smartRefreshLayout.apply {
            setOnLoadMoreListener {
                // A load-more gesture sends no request when there is no next anchor.
                if (viewModel.nextPageAnchor != null) {
                    cmd.pageAnchor = viewModel.nextPageAnchor
                    viewModel.command = cmd
                }
            }
        }
    }

    private fun setupListAdapter() {
        adapter = OpenDoorRecordAdapter(mutableListOf())
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            this.addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL).also {
                // The !! throws if the divider drawable cannot be resolved.
                it.setDrawable(ContextCompat.getDrawable(this.context, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0)!!)
            })

            this.layoutManager = LinearLayoutManager(this.context)
            setHasFixedSize(true)

        }.also {
            it.adapter = adapter
        }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // Menu id 0 is the id that onMenuClick matches to open search.
        navigationBar.addIconMenuView(0, R.drawable.uikit_navigator_search_btn_normal)
    }

    override fun onMenuClick(id: Int): Boolean {
        // Returning true marks the click as consumed; every other id goes to the base class.
        return if (id == 0) true.also {
            SearchOpenDoorActivity.actionActivity(this)
        } else {
            super.onMenuClick(id)
        }
    }

    /**
     * The retry resends cmd unchanged, so it keeps the current filter and page anchor.
     */
    override fun todoAfterNetworkBlocked() {
        viewModel.command = cmd
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterError() {

    }
}
