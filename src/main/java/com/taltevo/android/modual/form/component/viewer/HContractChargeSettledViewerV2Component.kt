/*
 * Shows a read-only summary of contract termination settlement in a form, built from a JSON field
 * value that holds a settlement record and a set of contract durations. createView parses the
 * JSON, fills the header rows, adds one amount card per duration and then wires the click handler.
 * Each plain duration adds its charging-period rows to a shared list, which the cost-mode row
 * later opens in a list screen. A moduleId carried in the settlement record chooses receivable or
 * payable wording for every card title.
 */
package com.taltevo.android.modual.form.component.viewer

import android.content.Context
import android.view.View

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.FormComponentContractChargeSettledSecondBinding
import com.taltevo.android.databinding.LayoutContractDurationItemBinding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.component.BaseComponent
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.DateUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.modual.property.activity.ContractListActivity
import com.taltevo.android.vendor.modual.property.model.ContractItem
import com.taltevo.android.vendor.modual.workflow.model.ContractDuration
import com.taltevo.android.vendor.modual.workflow.model.GeneralFormFieldCustomValueDTO
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.propertymgr.rest.contract.DurationParamDTO
import com.taltevo.propertymgr.rest.contract.contractFlow.ChargeSettledFormContractDTO
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

import org.apache.commons.collections4.CollectionUtils

/**
 * 结算信息查看
 */
class HContractChargeSettledViewerV2Component(
    context: Context,
    formLayoutController: FormLayoutController,
    formField: GeneralFormFieldDTO
) : BaseComponent(context, formLayoutController, formField) {

    /**
     * Placeholder text shown when a reason, handler name or time is missing.
     */
    private val textNone: String = mContext.getString(R.string.none)
    /**
     * Prefixes amounts with the yuan sign, for example "12.5" becomes "￥12.5" and a null amount
     * becomes "￥0".
     */
    private val amountFormatter = "￥%1\$s"
    /**
     * Set in updateUi and read by addDurationUi, so it must be computed before any duration card
     * is added.
     */
    private var isPeriod = false
    private lateinit var viewBinding: FormComponentContractChargeSettledSecondBinding
    private var chargeSettleDto: ChargeSettledFormContractDTO? = null
    private var contractDuration: ContractDuration? = null

    /**
     * Default used when the settlement record is missing, fails to parse or has no moduleId.
     */
    private var moduleId = 21200L

    /**
     * Order matters: initData fills the DTOs, updateUi reads them and fills contractItems, and the
     * click listener then opens that list.
     */
    override fun createView(): View {
        viewBinding = FormComponentContractChargeSettledSecondBinding.inflate(mLayoutInflator)
        initData()
        updateUi()
        initListeners()
        mComponentRootView.visibility = View.VISIBLE

        return viewBinding.root
    }

    override fun getTitleViewWidth(): Int {
        // A 0, 0 measure spec is UNSPECIFIED, so measuredWidth is the title's natural
        // unconstrained width.
        viewBinding.layoutCostTakeMode.tvCostTakeModeTitle.measure(0, 0)
        return viewBinding.layoutCostTakeMode.tvCostTakeModeTitle.measuredWidth
    }

    override fun updateTitleViewWidth(width: Int) {
        super.updateTitleViewWidth(width)
        viewBinding.layoutCostTakeMode.tvCostTakeModeTitle.width = width
    }

    /**
     * Always reports content, so the viewer is never treated as empty even when no durations
     * exist.
     */
    override fun isContentEmpty(): Boolean {
        return false
    }

    private fun initData(){
        try {
            mFormFieldDTO.fieldValue?.let {
                // The field value is a wrapper whose fieldValue and customObject are themselves
                // JSON strings, parsed again below.
                val customValueDTO = GsonHelper.fromJson(
                    it, GeneralFormFieldCustomValueDTO::class.java
                )
                val value = customValueDTO.fieldValue
                val customObject = customValueDTO.customObject

                // If the settlement JSON fails to parse, the duration JSON is skipped too and
                // moduleId keeps its default.
                try {
                    chargeSettleDto = GsonHelper.fromJson(value, ChargeSettledFormContractDTO::class.java)
                    contractDuration = GsonHelper.fromJson(customObject, ContractDuration::class.java)
                    moduleId = chargeSettleDto?.businessData?.moduleId ?: moduleId

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateUi() {
        chargeSettleDto?.let {
            // A costGenerationMethod of 0 selects by-period amounts; null or any other value, for
            // example 1, selects by-day amounts.
            isPeriod = it.costGenerationMethod != null && it.costGenerationMethod == 0.toByte()
            // 退约原因
            val layoutDenuncationReason = viewBinding.layoutDenuncationReason
            layoutDenuncationReason.tvTitle.text = "退约原因"
            layoutDenuncationReason.tvValue.text = if (Utils.isNullString(it.denunciationReason)) textNone else it.denunciationReason
            // 退约经办人
            val layoutDenuncationName = viewBinding.layoutDenuncationName
            layoutDenuncationName.tvTitle.text = "退约经办人"
            layoutDenuncationName.tvValue.text = if (Utils.isNullString(it.denunciationName)) textNone else it.denunciationName
            // 退约时间
            val layoutDenuncationTime = viewBinding.layoutDenuncationTime
            layoutDenuncationTime.tvTitle.text = "退约时间"
            // Only a positive epoch time is formatted; a null or 0 time shows the placeholder.
            layoutDenuncationTime.tvValue.text = if ((it.denunciationTime?.time ?: 0L) > 0L) DateUtils.changeDate2String1(java.sql.Date(it.denunciationTime!!.time)) else textNone
            // 费用收取方式
            viewBinding.layoutCostTakeMode.tvCostTakeModeTitle.text = "费用收取方式"
        }
        // Clears old cards so a repeated call does not duplicate them; contractItems is not
        // cleared here.
        viewBinding.durations.removeAllViews()
        val durationParams = contractDuration?.durationParams
        if (CollectionUtils.isNotEmpty(durationParams)) {
            mComponentRootView.visibility = View.VISIBLE

            durationParams?.forEach {
                if (it != null) {
                    // A duration that has an agent-bill record gets the agent card; any other
                    // duration gets the regular card. Null entries are skipped.
                    if (it.agentBillParamDTO == null)
                        addDurationUi(it)
                    else
                        addDurationForAgentBillUi(it)
                }
            }
        }
    }

    private fun addDurationUi(durationParam: DurationParamDTO) {
        // 这里处理费用计算时段
        durationParam.chargingPaymentTypeVariables?.forEach {
            val startTime = it.startTime
            // The end date follows the same period or day choice as the amounts.
            val endTime = if (isPeriod) it.endTimeByPeriod else it.endTimeByDay
            val item = ContractItem(it.chargingItemName, "$startTime~$endTime")
            // Items from every plain duration build up in one list, so two durations give one
            // combined list in the detail screen.
            contractItems.add(item)
        }
        val amountReceived = String.format(amountFormatter, durationParam.amountReceived?.toString() ?: "0")
        val amountReceivable:String
        val arrearsRent:String
        val costGenerationMethodText:String
        if (isPeriod) {
            // amountReceivableByPeriod 应收总额
            amountReceivable = String.format(amountFormatter, durationParam.amountReceivableByPeriod?.toString() ?: "0")
            arrearsRent = String.format(amountFormatter, durationParam.arrearsRentByPeriod?.toString() ?: "0")
            costGenerationMethodText = "按计费周期"
        } else {
            // amountReceivableByDay 应收总额
            amountReceivable = String.format(amountFormatter, durationParam.amountReceivableByDay?.toString() ?: "0")
            arrearsRent = String.format(amountFormatter, durationParam.arrearsRentByDay?.toString() ?: "0")
            costGenerationMethodText = "按实际天数"
        }
        // With several plain durations, the last one processed sets this text; agent-bill
        // durations never set it.
        viewBinding.layoutCostTakeMode.tvCostTakeModeValue.text = costGenerationMethodText

        val durationItem = LayoutContractDurationItemBinding.inflate(mLayoutInflator)
        durationItem.tvDurationName.text = TaltevoApp.getString(R.string.cost_settlement)
        viewBinding.durations.addView(durationItem.root)
        // 应收总额, 已收总额, 欠费总额
        val dateRecivable = durationItem.includeReceivable
        dateRecivable.tvTitle.text = getReceivableTitle()
        dateRecivable.tvValue.text = amountReceivable
        dateRecivable.tvValue.isSingleLine = true

        val dateReceive = durationItem.includeReceived
        dateReceive.tvTitle.text = getReceivedTitle()
        dateReceive.tvValue.text = amountReceived
        dateReceive.tvValue.isSingleLine = true

        val datePaybale = durationItem.includeOwed
        datePaybale.tvTitle.text = getArrearsTitle()
        datePaybale.tvValue.text = arrearsRent
        datePaybale.tvValue.isSingleLine = true
    }

    /**
     * Builds a card from the agent-bill totals only; it adds no charging-period rows and ignores
     * isPeriod.
     */
    private fun addDurationForAgentBillUi(durationParam: DurationParamDTO) {
        val durationItem = LayoutContractDurationItemBinding.inflate(mLayoutInflator)
        durationItem.tvDurationName.text = TaltevoApp.getString(R.string.cost_duration_for_agent_bill)
        viewBinding.durations.addView(durationItem.root)

        val agentBillParamDTO = durationParam.agentBillParamDTO
        val amountReceived = String.format(amountFormatter, agentBillParamDTO?.amountReceived?.toString() ?: "0")
        val amountReceivable = String.format(amountFormatter, agentBillParamDTO?.amountReceivable?.toString() ?: "0")
        val amountOwed = String.format(amountFormatter, agentBillParamDTO?.amountOwed?.toString() ?: "0")
        // 应收总额, 已收总额, 欠费总额
        val dateRecivable = durationItem.includeReceivable
        dateRecivable.tvTitle.text = getReceivableTitle()
        dateRecivable.tvValue.text = amountReceivable
        dateRecivable.tvValue.isSingleLine = true

        val dateReceive = durationItem.includeReceived
        dateReceive.tvTitle.text = getReceivedTitle()
        dateReceive.tvValue.text = amountReceived
        dateReceive.tvValue.isSingleLine = true

        val datePaybale = durationItem.includeOwed
        datePaybale.tvTitle.text = getArrearsTitle()
        datePaybale.tvValue.text = amountOwed
        datePaybale.tvValue.isSingleLine = true
    }

    /**
     * Filled only by addDurationUi and passed whole to the detail screen on click.
     */
    private val contractItems: MutableList<ContractItem> = mutableListOf()

    private fun initListeners() {
        viewBinding.layoutCostTakeMode.llCostTakeMode.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View?) {
                // Passes whatever items were collected; if only agent-bill durations exist, the
                // list is empty.
                ContractListActivity.actionActivity(mContext, "费用计费时段", contractItems)
            }
        })
    }

    /**
     * These three title getters switch to payable wording only when moduleId equals 299400; every
     * other value keeps receivable wording.
     */
    private fun getReceivableTitle():String {
        return if (moduleId == 299400L) {
            "应付总额"
        } else {
            "应收总额"
        }
    }

    private fun getReceivedTitle():String {
        return if (moduleId == 299400L) {
            "已付总额"
        } else {
            "已收总额"
        }
    }

    private fun getArrearsTitle():String {
        return if (moduleId == 299400L) {
            "待付总额"
        } else {
            "欠费总额"
        }
    }

}
