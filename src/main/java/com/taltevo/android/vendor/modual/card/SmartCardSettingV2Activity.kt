/*
 * Shows a settings screen where the user switches smart card functions on or off and picks which
 * payment method comes first. onCreate builds one switch per stored display config, wires the
 * priority row's click, observes the view model's payment list and then asks it to load. Each
 * switch saves its state, either to CardPreferences or, for pay and access in custom mode, to
 * SmartCardUtils flags, and marks the screen as changed so finish can broadcast an update event.
 * The pay switch also shows or hides the priority row. That row opens a panel, and the chosen
 * payment comes back through onSetUserPrimaryPaymentEvent.
 */
package com.taltevo.android.vendor.modual.card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivitySmartCardSettingBinding
import com.taltevo.android.databinding.LayoutSmartCardSettingSwitchItemBinding
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.panel.dialog.PanelHalfDialog
import com.taltevo.android.vendor.modual.card.event.SetUserPrimaryPaymentEvent
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent
import com.taltevo.android.vendor.modual.card.viewmodel.SettingPriorityPayTypeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO
import com.taltevo.rest.user.SmartCardNewDisplayConfig
import com.taltevo.rest.user.SmartCardType
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 智能卡设置
 */
class SmartCardSettingV2Activity : BaseFragmentActivity() {

    private lateinit var viewBinding: ActivitySmartCardSettingBinding
    private val viewModel by viewModels<SettingPriorityPayTypeViewModel>()
    /**
     * Set by every checked-change callback, including ones caused by code setting isChecked, and
     * read only in finish.
     */
    private var hasChangedSmartCardFunc = false
    /**
     * Switches in the order they were added, used to count how many are on and to lock the
     * single-switch case.
     */
    private val switchCompats = mutableListOf<SwitchCompat>()
    /**
     * Latest list from the view model, sent to the priority panel as JSON.
     */
    private val userPayments = ArrayList<CodePaymentDTO>()
    /**
     * Starts as the first loaded payment and is replaced by any payment the panel sends back.
     */
    private var priorityPayment: CodePaymentDTO? = null

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            context?.let {
                val intent = Intent().apply {
                    setClass(it, SmartCardSettingV2Activity::class.java)
                }
                it.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySmartCardSettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initViews()
        initListeners()
        initObserves()
        // Called after the observer is registered, so the loaded list reaches updatePaymentInfo.
        viewModel.listUserPayments()
    }

    override fun finish() {
        if (hasChangedSmartCardFunc) { // 智能卡设置有调整后，通知更新智能卡功能展现
            EventBus.getDefault().post(UpdateSmartCardFuncEvent())
        }
        super.finish()
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .supportActionBar(true)
            .keyboardEnable(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setTitle(R.string.smart_card_setting_page_title)
        val groupPaymentPriority = viewBinding.groupPaymentPriority
        // The group ties the label and the row together so one visibility change covers both, and
        // the pay switch's callback is what reveals it.
        groupPaymentPriority.referencedIds = intArrayOf(viewBinding.tvPaymentPriority.id, viewBinding.layoutPaymentPriority.id)
        groupPaymentPriority.visibility = View.GONE
        // Custom-card mode reads a separate stored config list.
        val configModels = if (SmartCardUtils.IS_CUSTOM_SMART_CARD) {
            CardPreferences.getCustomSmartCardSegmentDisplay()
        } else {
            CardPreferences.getSegmentDisplay()
        }
        // Cleared before generateSwitchItem appends to it, so the count matches only the switches
        // built here.
        switchCompats.clear()
        configModels?.forEach {
            if (it != null) {
                viewBinding.switchList.addView(generateSwitchItem(it))
            }
        }

        // With a single function, the switch is forced on and disabled, so the user can never turn
        // off the last function.
        if (switchCompats.size == 1) {
            switchCompats[0].isEnabled = false
            switchCompats[0].isChecked = true
        }
    }

    private fun initObserves() {
        viewModel.paymentList.observe(this) {
            userPayments.clear()
            userPayments.addAll(it)
            // An empty list leaves the earlier priority payment and its display as they were.
            if (userPayments.isNotEmpty()) {
                priorityPayment = userPayments[0]
                updatePaymentInfo()
            }
        }
    }

    private fun initListeners() {
        viewBinding.layoutPaymentPriority.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                showPaymentPriorityPanel()
            }
        })
    }

    private fun generateSwitchItem(configModel: SmartCardDisplayConfigModel): View {
        val binding = LayoutSmartCardSettingSwitchItemBinding.inflate(layoutInflater)
        // Filling in a default config keeps the later field reads from hitting null.
        if (configModel.smartCardNewDisplayConfig == null) {
            configModel.smartCardNewDisplayConfig = SmartCardNewDisplayConfig()
        }
        val type = SmartCardType.fromCode(configModel.smartCardNewDisplayConfig.smartCardType)

        binding.tvName.text = configModel.smartCardNewDisplayConfig?.localSmartCardName
        switchCompats.add(binding.switchCompat)
        // If check undoes a switch-off, its isChecked = true runs this listener again with a count
        // of 1, which then saves true. For example, turning off the only checked switch of two
        // shows the tip and saves it as on.
        binding.switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
            hasChangedSmartCardFunc = true
            if (!check(binding.switchCompat)) return@setOnCheckedChangeListener
            // In custom mode the pay and access states live in SmartCardUtils flags, and every
            // other type goes to CardPreferences by type and tag.
            if (SmartCardUtils.IS_CUSTOM_SMART_CARD && type == SmartCardType.SMART_CARD_PAY) {
                SmartCardUtils.CUSTOM_SMART_CARD_SUPPORT_PAY = isChecked
            } else if (SmartCardUtils.IS_CUSTOM_SMART_CARD && type == SmartCardType.SMART_CARD_ACLINK) {
                SmartCardUtils.CUSTOM_SMART_CARD_SUPPORT_ACCESS = isChecked
            } else {
                CardPreferences.saveSegmentDisplay(configModel.smartCardNewDisplayConfig.smartCardType, configModel.smartCardNewDisplayConfig.smartCardTag, isChecked)
            }
            if (type == SmartCardType.SMART_CARD_PAY) { //调整付款功能开关
                viewBinding.groupPaymentPriority.visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        }
        // Set after the listener is attached, so an isOpen that differs from the inflated state
        // runs the listener once, saving the value and showing the priority row for an open pay
        // switch.
        binding.switchCompat.isChecked = configModel.isOpen
        return binding.root
    }

    private fun check(buttonView: SwitchCompat): Boolean {
        // 至少保留一个功能
        if (getCheckedCount() == 0) {
            val param = TopTip.Param()
            param.message = "请至少保留一个功能"
            param.style = 1
            TopTip.show(this, param)
            // Switching it back on re-enters the listener, which then passes check because the
            // count is now 1.
            buttonView.isChecked = true
            return false
        }
        return true
    }

    private fun getCheckedCount(): Int {
        var count = 0
        switchCompats.forEach { if (it.isChecked) ++count }
        return count
    }

    private fun updatePaymentInfo() {
        if (priorityPayment != null) {
            // The icon resource comes from the account type, and the name comes from
            // paymentSubject.
            viewBinding.ivPaymentIcon.setImageResource(SmartCardPaymentUtils.getPaymentIconResId(priorityPayment!!.accountType))
            viewBinding.tvPaymentTypeName.text = priorityPayment!!.paymentSubject
        } else {
            // With no payment the name is blanked, but the icon keeps whatever it showed before.
            viewBinding.tvPaymentTypeName.text = ""
        }
    }

    private fun showPaymentPriorityPanel() {
        val bundle = Bundle()
        // The panel gets the whole list as a JSON string under the key "paymentList".
        bundle.putString("paymentList", GsonHelper.toJson(userPayments))
        PanelHalfDialog.Builder(this)
            .setDraggable(false)
            .setOutsideTouchable(true)
            .setPanelFragmentBuilder(SettingPriorityPayTypePanelFragment.newBuilder(bundle))
            .setOnDialogStatusListener(null)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSetUserPrimaryPaymentEvent(event: SetUserPrimaryPaymentEvent?) {
        // A null event or a null payment leaves the current choice as it is.
        if (event?.paymentDto == null) return
        priorityPayment = event.paymentDto
        updatePaymentInfo()
    }
}
