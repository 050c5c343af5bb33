/*
 * Shows a door's configuration QR codes in a pager, along with door, owner, serial, receiver and
 * group details, behind a UiProgress loading overlay. The view model's response LiveData fills the
 * labels and builds one table row per group. It also sets the adapter's start and end times and
 * refills the shared two-entry QR list. The result LiveData turns HTTP failures into blocked,
 * offline or error overlay states. Retry callbacks and refresh reload through configWeigen using
 * the "sn" and "doorNo" intent extras. Screen brightness is set to full while the activity is
 * resumed and put back on pause.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.adapter.Aclink500ConfigQRPagerAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.No2Chinese
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ConfigViewModel
import com.taltevo.android.vendor.module.aclink.databinding.AclinkAdmin500ActivityConfigNextBinding
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class WeigenDeviceQRScanActivity : BaseFragmentActivity(), UiProgress.Callback {

    private lateinit var binding: AclinkAdmin500ActivityConfigNextBinding
    private val viewModel: Aclink500ConfigViewModel by viewModels()
    /**
     * Kept from the last non-empty response so the test menu can pass the groups on as JSON.
     */
    private var groups: List<WeigenGroupQrDTO>? = null
    /**
     * Read by onInitZlNavigation. It is only set to true once a response carries at least one
     * group.
     */
    private var menuVisible = false

    private var currentItem = 0

    /**
     * Index 0 holds the key QR and index 1 the group QR. The list is refilled in place, never
     * reassigned, and the same list object is handed to the pager adapter.
     */
    private val qrKeys = arrayListOf("", "") // 钥匙二维码数据，权限二维码数据

    /**
     * System brightness on the 0 to 255 scale, read in onResume. It stays at its previous value,
     * initially 0, if the setting is not found.
     */
    private var screenBrightness = 0

    private lateinit var uiProgress: UiProgress


    companion object {

        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            val intent = Intent(context, WeigenDeviceQRScanActivity::class.java)
            intent.putExtra("data", data)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdmin500ActivityConfigNextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        uiProgress = UiProgress(this, this)
            .attach(
                findViewById(android.R.id.content),
                binding.rootContainer
            )
        uiProgress.loading()

        // Both times start as the current time and are replaced once a response arrives.
        binding.pager.adapter = Aclink500ConfigQRPagerAdapter(
            this, qrKeys,
            System.currentTimeMillis(),
            System.currentTimeMillis()
        )
        binding.indicator.setViewPager(binding.pager)

        viewModel.response.observe(this, Observer {
            // A null response is skipped, so the overlay keeps showing loading.
            if (it == null) {
                return@Observer
            }

            binding.tvDoorName.text = it.name ?: ""
            binding.tvOwnerName.text = it.ownerName ?: ""
            binding.tvSn.text = it.hardwareId?.run {
                getString(R.string.aclink_500_active_sn_label, this)
            } ?: ""

            binding.tvDomain.text = it.receiverIp ?: ""

            val params =
                TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            params.topMargin = resources.getDimensionPixelSize(R.dimen.sdk_spacing_small)

            // 组
            if (!it.groups.isNullOrEmpty()) {
                binding.tableLayout.removeAllViews()

                groups = it.groups
                it.groups?.forEachIndexed { index, v ->
                    val tableLayout = LayoutInflater.from(this@WeigenDeviceQRScanActivity)
                        .inflate(R.layout.aclink_layout_table, null)

                    tableLayout.findViewById<TextView>(R.id.key).text =
                        getString(R.string.aclink_500_group_label,
                            No2Chinese.getCnStr(index + 1)
                        )
                    tableLayout.findViewById<TextView>(R.id.value).text = v?.groupName ?: ""

                    binding.tableLayout.addView(tableLayout, params)
                }

                menuVisible = true
                // Asks for the menu to be rebuilt so the test entry guarded by menuVisible can
                // appear.
                invalidateOptionsMenu()
            }

            (binding.pager.adapter as Aclink500ConfigQRPagerAdapter).apply {
                // A missing time falls back to now. If both are missing, start and end are nearly
                // equal.
                startTime = it.startTime ?: System.currentTimeMillis()
                endTime = it.endTime ?: System.currentTimeMillis()
            }

            // Clearing and adding in this order keeps exactly two entries, with the key QR first.
            qrKeys.clear()
            qrKeys.add(it.keyQr ?: "")
            qrKeys.add(it.groupQr ?: "")
            binding.pager.adapter?.notifyDataSetChanged()

            uiProgress.loadingSuccess()

        })

        viewModel.result.observe(this, Observer {
            // Only HttpException failures change the overlay. Status -3 shows blocked, -1 shows no
            // network, and any other status shows an error with a reload action. Other throwables
            // are only logged.
            if (it.isFailure) {
                val throwable = it.exceptionOrNull()
                Timber.i("%s, %s", throwable?.message, throwable?.cause?.message)
                if (throwable is HttpException) {
                    when (throwable.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> uiProgress.networkNo()
                        else -> {
                            uiProgress.error(
                                -1,
                                getString(R.string.load_data_fail),
                                getString(R.string.aclink_reload)
                            )
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        getScreenBrightness()
        // The value is read before it is overridden, so onPause can restore it. Passing 255 gives
        // a window brightness of 1.0.
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        // Restores the captured level, for example 128 becomes 128 / 255 ≈ 0.50.
        setScreenBrightness(screenBrightness.toFloat())
    }

    //设置当前页面screenBrightness亮值
    private fun setScreenBrightness(value: Float) {
        val windowAttributes = window.attributes
        // Maps the 0 to 255 scale onto the window's 0.0 to 1.0 brightness field.
        windowAttributes.screenBrightness = value / 255.0f
        window.attributes = windowAttributes
    }

    //初始化screenBrightness
    private fun getScreenBrightness() {
        try {
            screenBrightness =
                Settings.System.getInt(
                    contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                )
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        if (menuVisible) {
            // Menu id 0 matches the branch in onMenuClick.
            navigationBar.addTextMenuView(0, R.string.aclink_menu_test)
        }
    }

    override fun onMenuClick(menuId: Int): Boolean {
        when (menuId) {
            0 -> {
                if (!groups.isNullOrEmpty()) {
                    // Missing extras default to 0 for both sn and doorNo.
                    val sn = intent.getIntExtra("sn", 0)
                    val doorNo = intent.getByteExtra("doorNo", 0.toByte())
                    val json = GsonHelper.toJson(groups)
                    Aclink500ConfigTestActivity.actionActivity(this, sn, doorNo, json, "")
                }
            }
            else -> return super.onMenuClick(menuId)
        }
        // Returns true for id 0 even when groups is empty and nothing is launched.
        return true
    }

    override fun todoAfterError() {
        // Resets the page index and repeats the same request with the intent's extras.
        currentItem = 0
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    override fun todoAfterNetworkBlocked() {
        currentItem = 0
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    override fun todoAfterEmpty() {
    }

    fun refresh(position: Int) {
        // Records the requested page, then reloads the configuration for the same device and door.
        currentItem = position
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

}
