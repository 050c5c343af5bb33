/*
 * Shows the QR codes for one door of a controller, identified by the sn and doorNo extras, in a
 * ViewPager2 whose pages come from the shared qrKeys list. onCreate shows a loading state, calls
 * viewModel.configWeigen and observes two LiveData. response fills the header, rebuilds qrKeys,
 * collects groups and door-group entries, then notifies the adapter. result turns HTTP failures
 * into progress states. Pages from position 2 on list the group names of the matching door-group
 * entry, the window runs at full brightness while resumed, and the retry callbacks and refresh
 * repeat the same request.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorGroupQrDTO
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

class Aclink500ConfigNextActivity: BaseFragmentActivity(), UiProgress.Callback {

    companion object{

        /**
         * The three extras are read back later with defaults of 0 for sn and doorNo, and an empty
         * displayName leaves the default title.
         */
        @JvmStatic
        fun actionActivity(context: Context, sn: Int, doorNo: Byte, displayName: String){
            val intent = Intent(context, Aclink500ConfigNextActivity::class.java)
            intent.putExtra("sn", sn)
            intent.putExtra("doorNo", doorNo)
            intent.putExtra("displayName", displayName)
            context.startActivity(intent)
        }

    }

    private lateinit var binding: AclinkAdmin500ActivityConfigNextBinding
    private lateinit var uiProgress: UiProgress
    /**
     * System brightness (0-255) saved in onResume and written back to the window in onPause; it
     * stays 0 if the setting cannot be read before the first save.
     */
    private var screenBrightness: Int = 0
    private val viewModel: Aclink500ConfigViewModel by viewModels()
    /**
     * The door entry comes first, followed by the response's groups; the whole list is sent as
     * JSON to the test screen.
     */
    private val groups = arrayListOf<WeigenGroupQrDTO>()
    /**
     * The adapter is given this same list, so the response observer refills it in place and then
     * calls notifyDataSetChanged.
     */
    private val qrKeys = arrayListOf<String>()
    /**
     * Read by onInitZlNavigation to decide whether to add the test menu item.
     */
    private var menuVisible = false
    private var doorGroupQrList: List<DoorGroupQrDTO> = emptyList()
    private var currentItem = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkAdmin500ActivityConfigNextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupImmersionBar()

        intent.getStringExtra("displayName")?.also {
            if (it.isNotEmpty()) {
                title = it
            }
        }

        uiProgress = UiProgress(this, this).attach(findViewById(android.R.id.content), binding.rootContainer)
        uiProgress.loading()

        // Both times start as now and are replaced once the response arrives.
        binding.pager.adapter = Aclink500ConfigQRPagerAdapter(this, qrKeys, System.currentTimeMillis(), System.currentTimeMillis())
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions 0 and 1 show the key and group QR codes, which have no group table.
                if (position == 0 || position == 1) {
                    binding.groupContainer.visibility = View.GONE
                } else {
                    binding.groupContainer.visibility = View.VISIBLE
                    val layoutParams = TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.sdk_spacing_small)
                    Timber.i("${doorGroupQrList.isEmpty()}")
                    // Before the first response this list is empty, so the table keeps its old
                    // rows.
                    if (doorGroupQrList.isNotEmpty()) {
                        binding.tableLayout.removeAllViews()
                        // The first two pages are the key and group QR codes
                        val index = position - 2
                        // Position p maps to doorGroupQrList[p - 2], e.g. page 3 reads entry 1.
                        if (doorGroupQrList[index].groups.isNullOrEmpty()){
                            return
                        }
                        // Each row is labelled with the Chinese numeral for i + 1, so the first
                        // group is labelled with the numeral for 1.
                        for (i in 0 until doorGroupQrList[index].groups.size) {
                            val item = doorGroupQrList[index].groups[i]
                            Timber.i("分组${No2Chinese.getCnStr(i + 1)}：${item.groupName ?: ""}")
                            val view = LayoutInflater.from(this@Aclink500ConfigNextActivity)
                                .inflate(R.layout.aclink_layout_table, null)
                            view.findViewById<TextView>(R.id.key).text = getString(R.string.aclink_500_group_label, No2Chinese.getCnStr(i + 1))
                            view.findViewById<TextView>(R.id.value).text = item.groupName ?: ""
                            binding.tableLayout.addView(view, layoutParams)
                        }
                    }
                }
            }
        })

        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
        // Replies that are null are ignored, so the loading state stays in place.
        viewModel.response.observe(this) { category ->
            category ?: return@observe
            binding.tvDoorName.text = category.name ?: ""
            binding.tvOwnerName.text = category.ownerName ?: ""
            binding.tvSn.text = if (category.hardwareId != null) {
                getString(R.string.aclink_500_active_sn_label, category.hardwareId)
            } else {
                ""
            }
            binding.tvDomain.text = category.receiverIp ?: ""

            val adapter = (binding.pager.adapter as Aclink500ConfigQRPagerAdapter)
            // Missing times fall back to the current time.
            adapter.startTime = category.startTime ?: System.currentTimeMillis()
            adapter.endTime = category.endTime ?: System.currentTimeMillis()

            val doorFatherDTO = WeigenGroupQrDTO().apply {
                groupName = category.name
                qrCode = category.doorOpenQr
            }
            groups.add(doorFatherDTO)

            // The order must match the page order used in onPageSelected: key QR, group QR, then
            // one code per door-group entry.
            qrKeys.clear()
            qrKeys.add(category.keyQr ?: "")
            qrKeys.add(category.groupQr ?: "")
            if (!category.doorGroupQrList.isNullOrEmpty()) {
                for (i in 0 until category.doorGroupQrList.size) {
                    qrKeys.add(category.doorGroupQrList[i].qrCode)
                }
            }
            // The test menu is only offered when the response carries groups.
            if (!category.groups.isNullOrEmpty()) {
                menuVisible = true
                groups.addAll(category.groups)
                invalidateOptionsMenu()
            }
            if (!category.doorGroupQrList.isNullOrEmpty()) {
                doorGroupQrList = category.doorGroupQrList
            }

            adapter.notifyDataSetChanged()
            // The indicator is bound again so it picks up the new page count.
            binding.indicator.setViewPager(binding.pager)
            uiProgress.loadingSuccess()
        }
        viewModel.result.observe(this) { t ->
            t.onFailure {
                Timber.i("%s, %s", it.message, it.cause?.message)
                // Only HttpException failures change the progress view: -3 shows network blocked,
                // -1 shows no network, and any other code shows a retryable error.
                if (it is HttpException) {
                    when (it.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> uiProgress.error(-1, getString(R.string.load_data_fail), getString(R.string.aclink_reload))
                    }
                }
            }
        }
    }

    private fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_status_bar)
            autoStatusBarDarkModeEnable(true)
        }.init()
    }

    override fun onResume() {
        super.onResume()
        // The current system value is saved first so onPause can put it back.
        getScreenBrightness()
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat())
    }

    // 亮度0-255
    private fun setScreenBrightness(aValue: Float) {
        val lp = window.attributes
        // Maps 0-255 to the 0-1 range that window brightness uses: 255 gives 1.0 and 128 gives
        // about 0.502.
        lp.screenBrightness = aValue * 1 / 255
        window.attributes = lp
    }

    // 获取亮度
    private fun getScreenBrightness() {
        try {
            // If the setting is missing, the previously saved value is kept.
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }

    }

    override fun onInitZlNavigation(navigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(navigationBar)
        // The menu id 0 added here is the id that onMenuClick handles.
        if (menuVisible) {
            navigationBar.addTextMenuView(0, R.string.aclink_menu_test)
        }
    }

    override fun onMenuClick(id: Int): Boolean {
        // Id 0 is always reported as handled, even when groups is empty and nothing opens.
        if (id == 0) {
            if (groups.isNotEmpty()) {
                Aclink500ConfigTestActivity.actionActivity(this, intent.getIntExtra("sn", 0),
                        intent.getByteExtra("doorNo", 0), GsonHelper.toJson(groups),"")
            }
        } else {
            return super.onMenuClick(id)
        }
        return true
    }

    override fun todoAfterEmpty() {
    }

    /**
     * Error and network-blocked retries reset to the first page and repeat the request.
     */
    override fun todoAfterError() {
        currentItem = 0
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    override fun todoAfterNetworkBlocked() {
        currentItem = 0
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    /**
     * Same request as the retries, but it keeps the page index the caller passes in.
     */
    fun refresh(current: Int) {
        currentItem = current
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

}
