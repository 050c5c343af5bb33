/*
 * Shows a half-height bottom panel that lists the user's payment methods and lets them pick one as
 * primary. On show, it fills the list from a JSON "paymentList" argument and then asks the view
 * model to reload it. The paymentList observer copies each list into the data list shared with the
 * adapter. listPaymentResult moves the UiProgress between loading, empty, success and error.
 * Clicking an item calls setUserPrimaryPayment; on success an EventBus event carries the result
 * and the panel closes. initViews must run before show, because show and initData use the lateinit
 * viewModel.
 */
package com.taltevo.android.vendor.modual.card

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltevo.android.R
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration
import com.taltevo.android.sdk.widget.panel.base.BasePanelHalfFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.modual.card.adapter.SmartCardPayTypeAdapter
import com.taltevo.android.vendor.modual.card.event.SetUserPrimaryPaymentEvent
import com.taltevo.android.vendor.modual.card.repository.SettingPriorityPayTypeRepository
import com.taltevo.android.vendor.modual.card.viewmodel.SettingPriorityPayTypeViewModel
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

/**
 * @des 设置优先支付方式【支付管理】Panel
 */
class SettingPriorityPayTypePanelFragment : BasePanelHalfFragment() {

    private var recyclerView: RecyclerView? = null
    private lateinit var layoutContentContainer: FrameLayout
    private var uiProcess: UiProgress? = null
    private var adapter: SmartCardPayTypeAdapter? = null
    /**
     * The adapter is given this same list instance, so it is only changed in place and never
     * reassigned.
     */
    private val data: MutableList<CodePaymentDTO> = mutableListOf()

    private lateinit var viewModel: SettingPriorityPayTypeViewModel

    override fun getContentLayoutResId(): Int {
        return R.layout.fragment_setting_priority_pay_type_panel
    }

    /***
     * 创建标题栏 view
     */
    override fun createPanelTitleView(): PanelTitleView {
        return PanelTitleView.Builder(activity as Activity).setTitle(
            getStaticString(R.string.smart_card_payment_setting_priority)
        ).setNavigatorType(0).createTitleView()
    }

    override fun initViews() {
        layoutContentContainer = findViewById(R.id.layout_content_container) as FrameLayout
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView?
        // init adapter
        adapter = SmartCardPayTypeAdapter(data, layoutInflater).apply {
            setOnItemClickListener(object : SmartCardPayTypeAdapter.OnItemClickListener {
                override fun onItemClicked(paymentDto: CodePaymentDTO?) {
                    // Clicks that carry a null item are ignored.
                    paymentDto?.let {
                        viewModel.setUserPrimaryPayment(it)
                    }
                }
            })
        }
        // init recyclerView
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, 1, ContextCompat.getDrawable(context, R.drawable.layer_list_divider_nobg_with_margin_xl_c107), false).apply {
                setHeight(resources.getDimensionPixelOffset(R.dimen.divider_tiny))
            })
            adapter = this@SettingPriorityPayTypePanelFragment.adapter
        }
        // ui progress
        uiProcess = UiProgress(context, null).attach(layoutContentContainer, recyclerView)
        uiProcess?.setDescMarginBottom(0)

        //再初始化 vm
        viewModel = ViewModelProvider(this).get(SettingPriorityPayTypeViewModel::class.java)
        viewModel.setRepository(SettingPriorityPayTypeRepository())

        // Clears and refills the list in place, since the adapter holds this reference, then
        // redraws every row because the whole list was replaced.
        viewModel.paymentList.observe(this) { payTypeList ->
            data.clear()
            data.addAll(payTypeList)
            adapter?.notifyDataSetChanged()
        }

        viewModel.listPaymentResult.observe(this) { result ->
            if (result.isSuccess) {
                // Empty state shows only after a successful load with no items. On failure the
                // error view shows only when nothing is listed. For example, if the arguments gave
                // 3 items and the reload fails, data still holds 3, so the list stays visible.
                if (data.isNullOrEmpty()) {
                    uiProcess?.loadingSuccessButEmpty()
                } else {
                    uiProcess?.loadingSuccess()
                }
            } else {
                if (data.isNullOrEmpty()) {
                    uiProcess?.error()
                }
            }
        }

        viewModel.setPrimaryPaymentResult.observe(this) { result ->
            if (result.isSuccess) {
                // The event carries the result value and the panel closes; on failure the panel
                // simply stays open.
                EventBus.getDefault().post(SetUserPrimaryPaymentEvent(result.getOrNull()))
                closeDialog()
            }
        }
        viewModel.setPrimaryStateLiveData.observe(this) {
            // The blocking progress shows only while the primary-payment request is RUNNING and is
            // hidden for every other state.
            if (it == RestRequestBase.RestState.RUNNING) showProgress() else hideProgress()
        }

    }

    override fun show() {
        // When the observer is active, setting paymentList fills data at once, so the check below
        // sees the items from the arguments and goes straight to success instead of loading.
        initData()
        if (data.isNullOrEmpty()) {
            uiProcess?.loading()
        } else {
            uiProcess?.loadingSuccess()
        }
        // The list is always fetched again, even when the arguments already supplied items.
        viewModel.listUserPayments()
    }

    private fun initData() {
        val arguments = arguments
        if (arguments != null) {
            val jsonStr = arguments.getString("paymentList")
            // A parse failure is caught and printed, so the list keeps no argument items and the
            // panel waits on the fetch in the loading state.
            try {
                val list = GsonHelper.fromJson(
                    jsonStr, object : TypeToken<ArrayList<CodePaymentDTO>>() {}.type
                ) as ArrayList<CodePaymentDTO>
                viewModel.paymentList.value = list
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Nothing is released or reset when the panel hides.
     */
    override fun hide() {
    }

    companion object {

        /**
         * Builds the panel that shows from the bottom.
         * @param args arguments passed to the panel
         */
        @JvmStatic
        fun newBuilder(args: Bundle?): BasePanelHalfFragment.Builder {
            // The panel has a fixed height of 440 dp, converted to pixels, and is named by this
            // fragment's class name.
            return BasePanelHalfFragment.Builder()
                .setFixedHeight(StaticUtils.dpToPixel(440))
                .setPanelArguments(args)
                .setPanelClassName(SettingPriorityPayTypePanelFragment::class.java.name)
        }

    }

}
