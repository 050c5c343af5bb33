/*
 * Shows a vertically rolling bulletin banner whose look and timing come from the item group's
 * instance config, parsed into PeriodicRollStyleDTO. createView must run first: it inflates the
 * binding, sizes the banner and the bulletin icon from rowCount and bulletinStyle, and wires the
 * icon to moreRouter. It also builds the adapter with the clamped noticeCount. updateData then
 * sets line limits on a bulletin item controller and hands the strings to the banner. The
 * lifecycle callbacks start, stop and destroy the banner, and each one skips its work while the
 * binding is still uninitialised.
 */
package com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.layout

import android.view.LayoutInflater
import android.view.View
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.databinding.LaunchpadServicePeriodicRollLayoutBinding
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController
import com.taltevo.android.imageloader.ZLImageLoader
import com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.adapter.PeriodicRollAdapter
import com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.content.BulletinContentItemViewController
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.launchpadbase.ItemGroupDTO
import com.taltevo.rest.portal.PeriodicRollStyleDTO
import com.youth.banner.Banner
import com.youth.banner.transformer.AlphaPageTransformer

class PeriodicRollLayout(
    fragment: BaseFragment,
    layoutInflater: LayoutInflater,
    itemGroup: ItemGroupDTO?,
    callback: BaseServiceLayout.Callback) : BaseServiceLayout<PeriodicRollStyleDTO>(fragment, layoutInflater, itemGroup, callback) {

    private lateinit var binding: LaunchpadServicePeriodicRollLayoutBinding
    private lateinit var adapter: PeriodicRollAdapter
    /**
     * Number of notices per page, passed to the adapter; after createView it never exceeds
     * rowCount.
     */
    private var noticeCount: Int = 1
    private var rowCount: Int = 1

    override fun createView(): View {
        binding = LaunchpadServicePeriodicRollLayoutBinding.inflate(layoutInflater)

        // With no config both counts fall back to 1; for example, noticeCount 3 with rowCount 2 is
        // clamped to 2.
        noticeCount = getInstanceConfig()?.noticeCount ?: 1
        rowCount = getInstanceConfig()?.rowCount ?: 1
        noticeCount = noticeCount.coerceAtMost(rowCount)
        val layoutParams = binding.banner.layoutParams
        // A single row gets a 43dp banner, and any other rowCount gets 67dp.
        if(rowCount == 1) {
            layoutParams.height = DensityUtils.dp2px(context, 43f)
        } else {
            layoutParams.height = DensityUtils.dp2px(context, 67f)
        }
        binding.banner.layoutParams = layoutParams

        val mvLayoutParams = binding.imgBulletin.layoutParams
        var widthPx = 0
        // Style 2 uses a fixed 29dp icon with the custom placeholder and hides the divider; other
        // styles use 40dp for multi-row and 29dp for single-row, and keep the divider.
        if(getInstanceConfig()?.bulletinStyle?.toInt() == 2) {
            widthPx = StaticUtils.dpToPixel(29)
            ZLImageLoader.get()
                    .load(getInstanceConfig()?.defaultBulletinIcon?.iconUrl ?: "")
                    .placeholder(R.drawable.component_launchpad_bulletin_announcement_custom_default_icon)
                    .into(binding.imgBulletin)
            binding.divider.visibility = View.GONE
        } else {
            val placeholder = if(rowCount > 1){
                R.drawable.component_launchpad_bulletin_announcement_default_double_words_icon
            } else {
                R.drawable.component_launchpad_bulletin_announcement_default_single_words_icon
            }
            widthPx = StaticUtils.dpToPixel(if(rowCount > 1) 40 else 29)
            ZLImageLoader.get()
                    .load(getInstanceConfig()?.defaultBulletinIcon?.iconUrl ?: "")
                    .placeholder(placeholder)
                    .into(binding.imgBulletin)
            binding.divider.visibility = View.VISIBLE
        }
        // The icon is kept square, so the one size is used for both height and width.
        mvLayoutParams.height = widthPx
        mvLayoutParams.width = widthPx
        binding.imgBulletin.layoutParams = mvLayoutParams
        // Tapping the bulletin icon forwards to moreRouter.
        binding.imgBulletin.setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                ModuleDispatchingController.forward(context, null, moreRouter)
            }
        })

        adapter = PeriodicRollAdapter(context, noticeCount, contentItemViewController)
        binding.banner.setAdapter(adapter, true)
        binding.banner
                .setOrientation(Banner.VERTICAL)
                .setPageTransformer(AlphaPageTransformer(0f))
                .setLoopTime((getInstanceConfig()?.rollCycle?.toLong() ?: 5) * 1000)
                .setUserInputEnabled(false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle calls can arrive before createView, when touching the lateinit binding would
        // throw.
        if(!this::binding.isInitialized) {
            return
        }
        // Autoplay starts only when the banner holds more than one item.
        if(binding.banner.itemCount > 1) binding.banner.start()

    }
    override fun onPause() {
        super.onPause()
        if(!this::binding.isInitialized) {
            return
        }
        binding.banner.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if(!this::binding.isInitialized) {
            return
        }
        binding.banner.destroy()
    }

    override fun getModuleId(): Long? {
        return getInstanceConfig()?.moduleId
    }

    override fun getAppId(): Long? {
        return getInstanceConfig()?.appId
    }

    override fun convertInstanceConfig(): PeriodicRollStyleDTO? {
        val json = itemGroup?.instanceConfig
        return try {
            // The config may already be a JSON string or some other object; anything else is
            // serialised first, and any parse failure returns null so that the getters fall back
            // to their defaults.
            val instanceConfigJsonString = if (json is String) json else GsonHelper.toJson(json)
            GsonHelper.fromJson(instanceConfigJsonString, PeriodicRollStyleDTO::class.java)
        } catch (e : Exception) {
            null
        }
    }

    override fun updateData(jsonList: MutableList<String>) {
        val itemViewController = contentItemViewController
        if (itemViewController is BulletinContentItemViewController) {
            // Rows other than 1 or 2 leave the controller's maxLines unchanged.
            when(rowCount){
                1 -> {
                    itemViewController.maxLines = 1
                }
                2 -> {
                    // With two rows, a single notice per page or a single entry lets each item use
                    // both lines. For example, noticeCount 2 with three entries gives 1 line each.
                    itemViewController.maxLines = if(noticeCount == 1 || jsonList.size == 1) 2 else 1
                }
            }
        }
        // Requires createView to have run, since binding is accessed without the initialisation
        // guard.
        binding.banner.setDatas(jsonList)
    }

}
