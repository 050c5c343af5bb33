/*
 * Shows the signed-in user's smart-card door keys as a paged list, after checking Bluetooth status
 * and permissions through MySmartCardKeyViewModel. Every reload goes through requestPermission,
 * which calls viewModel.refresh(true). The view model answers with a status code on
 * checkBluetoothStatus, and only code 1 with a live network resets pageAnchor to null. The keys
 * observer reads pageAnchor to decide between replacing the list and appending a page, and
 * nextPageAnchor to decide whether more pages remain. Failures arrive separately on result and are
 * shown through UiProgress, whose retry callbacks start the same reload path again.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.HttpException
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityMyKeyBinding
import com.taltevo.android.vendor.module.aclink.main.key.SearchKeyActivity
import com.taltevo.android.vendor.module.aclink.main.key.TempAuthorizeActivity
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel
import com.taltevo.android.vendor.module.aclink.main.key.smartcard.adapter.MySmartCardKeyAdapter
import com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

/**
 * Acts as the UiProgress callback for the retry buttons and as the PermissionUtils listener for
 * grant and deny results.
 */
class MySmartCardKeyActivity : BaseFragmentActivity(), UiProgress.Callback, PermissionUtils.PermissionListener {

    private val viewModel by viewModels<MySmartCardKeyViewModel>()

    companion object {
        // Shared by the Bluetooth-enable intent and the location permission request, so both
        // outcomes return with request code 1.
        private const val REQUEST_ENABLE_BT = 1

        @JvmStatic
        fun actionActivity(context: Context, displayName: String?) {
            context.startActivity(Intent(context, MySmartCardKeyActivity::class.java).apply {
                putExtra("displayName", displayName)
            })
        }
    }

    private lateinit var binding: AclinkActivityMyKeyBinding

    private lateinit var adapter: MySmartCardKeyAdapter

    private lateinit var uiProgress: UiProgress

    /**
     * Card backgrounds for the temporary-authorization screen, chosen by list position modulo 4;
     * for example, position 5 gives index 1, the brown gradient.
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

        ImmersionBar.with(this).apply {
            statusBarColor(R.color.sdk_color_status_bar)
            statusBarDarkFont(true)
            autoStatusBarDarkModeEnable(true)
        }.init()

        setNavigationBar(binding.zlNavigationBar)
        getNavigationBar().setShowDivider(false)
        // The navigation bar title is cleared so that only the collapsing toolbar shows it; that
        // title falls back to the "my keys" string when mActionBarTitle is null or empty.
        setTitle("")
        binding.collapsingToolbar.title =
            mActionBarTitle.orEmpty()
                .ifEmpty { getString(R.string.aclink_menu_my_keys) }

        // The expanded app bar height is status bar height plus action bar height plus 42dp,
        // converted to pixels for the current screen.
        binding.appbar.layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ImmersionBar.getStatusBarHeight(this) +
                    ImmersionBar.getActionBarHeight(this) +
                    DensityUtils.dp2px(this, 42f)
        )

        // verticalOffset is 0 only when the app bar is fully expanded, so pull-to-refresh works
        // only then and does not compete with collapsing it.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefreshLayout.isEnabled = verticalOffset >= 0
        })

        // Order matters: observers below use uiProgress and adapter, which are lateinit, and
        // setupRecyclerView reads adapter, so it must run after setupListAdapter.
        setupUiProgress()
        setupRefreshLayout()
        setupListAdapter()
        setupRecyclerView()

        viewModel.checkBluetoothStatus.observe(this) { code ->
            Timber.i(code.toString())
            // -1 means Bluetooth is unsupported, -2 that it is off, -3 that location permission is
            // needed, -4 that Bluetooth permissions are needed, and 1 that all is ready; any other
            // code is only logged.
            when (code) {
                -1 -> uiProgress.error(
                    R.drawable.aclink_entrance_guard_bluetooth_off_icon,
                    getString(R.string.aclink_bluetooth_error_not_support),
                    ""
                )

                -2 -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_bluetooth_not_on)
                        .setMessage(R.string.aclink_bluetooth_not_on_msg)
                        .setPositiveButton(R.string.known) { _, _ ->
                            val enableBtIntent =
                                Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                            // The answer arrives in onActivityResult, which reloads only on
                            // RESULT_OK.
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT)
                        }.create().show()
                }

                -3 -> {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.aclink_dialog_title_hint)
                        .setMessage(R.string.aclink_bluetooth_request_location_msg)
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, REQUEST_ENABLE_BT)
                        }.create().show()
                }

                -4 -> {
                    // Request code 8 identifies this Bluetooth permission request when
                    // PermissionUtils reports back.
                    PermissionUtils.requestPermissions(
                        this,
                        PermissionUtils.PERMISSION_BLUETOOTH,
                        8
                    )
                }

                1 -> {
                    // 一切正常，刷新
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo()
                    } else {
                        // A null anchor marks the next keys emission as the first page, so the
                        // observer replaces the list instead of appending.
                        viewModel.pageAnchor = null
                    }
                }
            }
        }

        viewModel.keys.observe(this) {
            // With a null anchor the list is replaced and the empty or success page is chosen;
            // otherwise the batch is appended to what is already shown.
            if (viewModel.pageAnchor == null) {
                adapter.setNewInstance(it)
                if (adapter.itemCount == 0) {
                    uiProgress.loadingSuccessButEmpty(getString(R.string.aclink_key_empty_hint))
                } else {
                    uiProgress.loadingSuccess()
                }
                // A non-null nextPageAnchor keeps load-more open; null ends paging, so the
                // load-more listener will not be asked for another page.
                if (viewModel.nextPageAnchor != null) {
                    Timber.i(viewModel.nextPageAnchor.toString())
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            } else {
                adapter.addData(it)
                if (viewModel.nextPageAnchor != null) {
                    Timber.i(viewModel.nextPageAnchor.toString())
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            }
        }

        // Only failures are handled, and only HttpException status codes change the UI; other
        // throwables are just logged.
        viewModel.result.observe(this) { result ->
            if (result.isFailure) {
                val throwable = result.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                (throwable as? HttpException)?.let {
                    // -1 shows the no-network page and -3 the blocked page. Other codes show a
                    // full error page only when nothing is listed yet; otherwise only the
                    // load-more footer fails, so the loaded keys stay visible.
                    when (it.statusCode) {
                        -1 -> uiProgress.networkNo()
                        -3 -> uiProgress.networkblocked()
                        else -> {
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

        requestPermission()
    }

    private fun setupUiProgress() {
        // Attaches to the root content view and mainContent and starts in the loading state until
        // the first keys or error arrive.
        uiProgress = UiProgress(this, 0, this)
            .attach(findViewById(android.R.id.content), binding.mainContent)
            .apply {
                loading()
            }
    }

    private fun setupRefreshLayout() {
        binding.swipeRefreshLayout.apply {
            // Sets whether the spinner scales, then its start and end offsets in pixels.
            setProgressViewOffset(true, -20, 100)
            isNestedScrollingEnabled = true
            setColorSchemeResources(R.color.swiperefresh_color_scheme)
            setOnRefreshListener {
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    uiProgress.networkNo()
                } else {
                    requestPermission()
                }
                // The spinner is stopped at once, because loading and error feedback are shown by
                // uiProgress instead.
                isRefreshing = false
            }
        }
    }

    private fun setupListAdapter() {
        adapter = MySmartCardKeyAdapter(arrayListOf()).apply {
            // Stops load-more from firing by itself when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            setOnItemClickListener { adapter, _, position ->
                val model = adapter.getItemOrNull(position) as? AclinkModel ?: return@setOnItemClickListener
                // The detail screen gets the key's dto serialized to JSON, its list position and
                // its bleDevice.
                MySmartCardKeyDetailActivity.actionActivity(
                    this@MySmartCardKeyActivity,
                    GsonHelper.toJson(model.dto),
                    position,
                    model.bleDevice
                )
            }
            addChildClickViewIds(R.id.tv_temp_auth)
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.tv_temp_auth && view.visibility == View.VISIBLE) {
                    val model = adapter.getItemOrNull(position) as? AclinkModel ?: return@setOnItemChildClickListener
                    TempAuthorizeActivity.actionActivity(
                        this@MySmartCardKeyActivity,
                        model.dto?.hardwareId.orEmpty(),
                        model.dto?.doorId ?: 0L,
                        model.dto?.doorName.orEmpty(),
                        resIds[position % 4]
                    )
                }
            }
            // Advancing pageAnchor to nextPageAnchor requests the next page; when no anchor
            // remains, nothing happens, since loadMoreEnd was already called.
            loadMoreModule.setOnLoadMoreListener {
                if (viewModel.nextPageAnchor != null) {
                    viewModel.pageAnchor = viewModel.nextPageAnchor
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MySmartCardKeyActivity)
            setHasFixedSize(true)
            adapter = this@MySmartCardKeyActivity.adapter
        }
    }

    /**
     * Despite its name, this only calls refresh(true); permission handling follows from the status
     * code the view model posts.
     */
    private fun requestPermission() {
        viewModel.refresh(true)
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        navigationBar.apply {
            // Menu ids 0 (search) and 1 (settings) must match the branches in onMenuClick.
            addIconMenuView(
                0,
                TintUtils.tintDrawable(
                    ContextCompat.getDrawable(
                        this@MySmartCardKeyActivity,
                        R.drawable.uikit_navigator_search_btn_normal
                    ),
                    Color.parseColor("#575757")
                )
            )
            addIconMenuView(
                1,
                TintUtils.tintDrawable(
                    ContextCompat.getDrawable(
                        this@MySmartCardKeyActivity,
                        R.drawable.uikit_navigator_setting_btn_normal
                    ),
                    Color.parseColor("#575757")
                )
            )
        }
    }

    /**
     * Returns true for the two menu items added here and defers any other id to the base class.
     */
    override fun onMenuClick(itemId: Int): Boolean {
        when (itemId) {
            0 -> SearchKeyActivity.actionActivity(this@MySmartCardKeyActivity, true)
            1 -> AclinkSettingActivity.actionActivity(this@MySmartCardKeyActivity)
            else -> return super.onMenuClick(itemId)
        }
        return true
    }

    /**
     * Retry from the error page: shows the no-network page if still offline, otherwise reloads.
     */
    override fun todoAfterError() {
        if (!TaltevoApp.getNetHelper().isConnected()) {
            uiProgress.networkNo()
        } else {
            requestPermission()
        }
    }

    /**
     * Retry from the blocked-network page follows the same network check and reload as the error
     * retry.
     */
    override fun todoAfterNetworkBlocked() {
        if (!TaltevoApp.getNetHelper().isConnected()) {
            uiProgress.networkNo()
        } else {
            requestPermission()
        }
    }

    /**
     * The empty page has no retry action here.
     */
    override fun todoAfterEmpty() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled Bluetooth prompt returns without RESULT_OK and leaves the current page as it
        // is.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_ENABLE_BT -> {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        uiProgress.networkNo()
                    } else {
                        requestPermission()
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // When PermissionUtils reports that it handled the result, the framework default is
        // skipped.
        if (PermissionUtils.onRequestPermissionResult(
                requestCode,
                permissions,
                grantResults,
                this
            )
        ) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Any granted request code leads to the same network check and reload, so the view model
     * re-evaluates Bluetooth status.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (!TaltevoApp.getNetHelper().isConnected()) {
            uiProgress.networkNo()
        } else {
            requestPermission()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        // A denial shows PermissionUtils' dialog, titled with the app name, for the denied request
        // code.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode)
    }
}
