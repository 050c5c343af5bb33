/*
 * Shows the user's door keys as a paged, pull-to-refresh list and sends taps on to the detail,
 * temporary-authorization, search and authorization-record screens. This activity asks for data
 * only by assigning KeyViewModel.pageAnchor. The keys observer then fills the adapter, and the
 * result observer maps failures onto UiProgress states or a load-more failure. pageAnchor and
 * nextPageAnchor are the state that refresh, load-more, the retry callbacks and the observers all
 * share. The lateinit uiProgress and adapter must be built before the observers and the
 * RecyclerView read them.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.rest.aclink.DoorAuthLiteDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.NamespaceHelper
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.navigation.ZlMenuItem
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityMyKeyBinding
import com.taltevo.android.vendor.module.aclink.main.key.adapter.MyKeyAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.TempAuthRecordActivity
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class MyKeyActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        fun actionActivity(context: Context) {
            val intent = Intent(context, MyKeyActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: AclinkActivityMyKeyBinding
    private val viewModel: KeyViewModel by viewModels()

    private lateinit var adapter: MyKeyAdapter
    private lateinit var uiProgress: UiProgress

    /**
     * Four card backgrounds chosen by list position modulo 4, so position 5 gets index 1, the
     * brown gradient.
     */
    private val resIds = listOf(
        R.drawable.aclink_shape_bg_gradient_dark,
        R.drawable.aclink_shape_bg_gradient_brown,
        R.drawable.aclink_shape_bg_gradient_grey,
        R.drawable.aclink_shape_bg_gradient_blue
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AclinkActivityMyKeyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarColor(R.color.sdk_color_status_bar)
            .statusBarDarkFont(true).autoStatusBarDarkModeEnable(true)
            .init()

        setNavigationBar(binding.zlNavigationBar)

        this.navigationBar.setShowDivider(false)
        setTitle("")

        if (NamespaceHelper.isShangHaiBaoYe()) {
            binding.collapsingToolbar.title = getString(R.string.aclink_my_open_door_permission)
            binding.collapsingToolbar.isTitleEnabled = true
        }

        // Height is the status bar plus the action bar plus 42dp, so the expanded header clears
        // the system bars.
        binding.appbar.layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ImmersionBar.getStatusBarHeight(this) + ImmersionBar.getActionBarHeight(this) + DensityUtils.dp2px(this, 42F)
        )

        // verticalOffset is 0 only when the bar is fully expanded and negative while it collapses.
        // Pull-to-refresh is allowed only at the top, so it does not fight the collapsing scroll.
        binding.appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.swipeRefreshLayout.isEnabled = verticalOffset >= 0
        }

        // Order matters: uiProgress and adapter are lateinit and are used by the observers and
        // setupRecyclerView below.
        setupUIProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        viewModel.keys.observe(this) {
            if (it.isNullOrEmpty()) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_key_empty_hint))
            } else {
                // A null anchor means a first page or a refresh, so the list is replaced.
                // Otherwise the page is appended.
                if (viewModel.pageAnchor == null) {
                    adapter.setNewInstance(it)
                } else {
                    adapter.addData(it)
                }
                // A non-null next anchor keeps the load-more footer active. Null marks the end of
                // the data.
                if (viewModel.nextPageAnchor != null) {
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
                uiProgress.loadingSuccess()
            }
        }
        viewModel.result.observe(this) {
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)

                // Only HttpException failures change the UI. Other failures are just logged.
                if (throwable is HttpException) {
                    // -3: network blocked, -1: no network connection
                    when (throwable.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            // With nothing on screen the full error page is shown. With items
                            // loaded, only the load-more footer fails, so the user can retry
                            // without losing the list.
                            if (adapter.itemCount == 0) {
                                uiProgress.error(getString(R.string.load_data_error_2))
                            } else {
                                adapter.loadMoreModule.loadMoreFail()
                            }
                        }
                    }
                }
            }
        }
        // Assigned after both observers are registered, so the first page's result reaches them.
        viewModel.pageAnchor = null
    }

    private fun setupUIProgress() {
        uiProgress = UiProgress(this, 0, this).attach(
            this.findViewById(android.R.id.content),
            binding.mainContent
        ).apply {
            loading()
        }
    }

    private fun setupRefreshLayout() {
        binding.swipeRefreshLayout.run {
            setProgressViewOffset(true, -20, 100)
            isNestedScrollingEnabled = true
            setColorSchemeResources(R.color.swiperefresh_color_scheme)
            setOnRefreshListener {
                // Offline, the no-network state is shown and no reload is requested.
                if (!TaltevoApp.getNetHelper().isConnected) {
                    uiProgress.networkNo()
                } else {
                    viewModel.pageAnchor = null
                }
                // The spinner is cleared at once instead of waiting for the result.
                isRefreshing = false
            }
        }
    }

    private fun setupListAdapter() {
        adapter = MyKeyAdapter(arrayListOf()).apply {
            // Stops load-more from firing when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItemOrNull(position)
                // The tapped item is passed as JSON together with its position.
                MyKeyDetailActivity.actionActivity(this@MyKeyActivity, GsonHelper.toJson(item), position)
            }
            addChildClickViewIds(R.id.tv_temp_auth)
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItemOrNull(position)
                if (item is DoorAuthLiteDTO) {

                    when (view.id) {
                        R.id.tv_temp_auth -> {
                            // The child view may be hidden for keys without temporary
                            // authorization, so clicks on an invisible view are ignored. Null key
                            // fields fall back to an empty string or 0L.
                            if (view.visibility == View.VISIBLE) {
                                TempAuthorizeActivity.actionActivity(
                                    this@MyKeyActivity,
                                    item.hardwareId ?: "",
                                    item.doorId ?: 0L,
                                    item.doorName ?: "",
                                    resIds[position % 4]
                                )
                            }
                        }
                    }
                }
            }
            loadMoreModule.setOnLoadMoreListener {
                // When no next anchor exists, nothing is requested.
                if (viewModel.nextPageAnchor != null) {
                    viewModel.pageAnchor = viewModel.nextPageAnchor
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@MyKeyActivity)
            setHasFixedSize(true)
            adapter = this@MyKeyActivity.adapter
        }
    }

    override fun todoAfterEmpty() {
    }

    /**
     * Both retry callbacks reload from the first page by clearing the anchor.
     */
    override fun todoAfterError() {
        viewModel.pageAnchor = null
    }

    override fun todoAfterNetworkBlocked() {
        viewModel.pageAnchor = null
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)

        val menuItems: MutableList<ZlMenuItem> = ArrayList()
        // The ids 0 and 1 given here are the indices that onMenuClick switches on.
        menuItems.add(ZlMenuItem(0, getString(R.string.aclink_menu_search)))
        menuItems.add(ZlMenuItem(1, getString(R.string.aclink_menu_auth_record)))
        navigationBar.addIconMenuGroupView(R.drawable.uikit_navigator_more_btn_normal, menuItems)
    }

    override fun onMenuClick(index: Int): Boolean {
        when (index) {
            0 -> {
                SearchKeyActivity.actionActivity(this, false)
            }
            1 -> {
                TempAuthRecordActivity.actionActivity(this, null);
            }
            else -> {
                // Unknown indices go to the base class. Handled ones return true to mark the click
                // as consumed.
                return super.onMenuClick(index)
            }
        }
        return true
    }
}
