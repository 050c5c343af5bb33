/*
 * Shows a full-screen panel that loads one warehouse material and lets the user correct its stock
 * amount. The companion builder stores a MaterialEditParameter as JSON in the panel arguments, and
 * initViews parses it back into warehouse and material ids before findWarehouseAndMaterial queries
 * the record. updateMaterialInfoUi fills the views from a WarehouseMaterialDTO and keeps the
 * supplier, price and original stock that save and materialInventory later send back. Both
 * requests share one lazily created callback, and loading and error states go through uiProgress.
 */
package com.taltevo.android.oa.material.fragment

import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout

import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.databinding.FragmentMaterialEditV2Binding
import com.taltevo.android.databinding.MenuTaskCreateDoneBinding
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.oa.material.MaterialConstants
import com.taltevo.android.oa.material.model.bean.MaterialEditParameter
import com.taltevo.android.oa.material.rest.FindWarehouseAndMaterialRequest
import com.taltevo.android.oa.material.rest.MaterialInventoryRequest
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.panel.base.BasePanelFullFragment
import com.taltevo.android.sdk.widget.panel.base.PanelTitleView
import com.taltevo.android.utils.FormatUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.realty.rest.warehouse.FindWarehouseAndMaterialCommand
import com.taltevo.realty.rest.warehouse.MaterialInventoryCommand
import com.taltevo.realty.rest.warehouse.WarehouseMaterialDTO

import java.math.BigDecimal

class MaterialEditFragmentV2 : BasePanelFullFragment() {

    companion object {
        /**
         *
         * @param param 物品信息
         * @return 修改入库的弹窗 builder
         */
        @JvmStatic
        fun newBuilder(param: MaterialEditParameter?): BasePanelFullFragment.Builder {
            // When param is null the bundle stays empty, so parseArguments finds no string and
            // both ids stay null.
            val bundle = Bundle()
            param?.let {
                bundle.putString(
                    "materialEditParameter",
                    GsonHelper.toJson(param)
                )
            }

            // The panel is named by class name and gets the bundle as its arguments.
            return BasePanelFullFragment.Builder()
                .setPanelClassName(MaterialEditFragmentV2::class.java.name)
                .setPanelArguments(bundle)
        }
    }

    override fun getContentLayoutResId() = R.layout.fragment_material_edit_v2

    private lateinit var viewBinding: FragmentMaterialEditV2Binding
    /**
     * Both ids stay null until parseArguments reads a valid parameter, and both requests send them
     * as they are.
     */
    private var wareHouseId: Long? = null
    private var materialId: Long? = null
    /**
     * These initial values are always replaced in parseArguments by the values from
     * MaterialConstants.
     */
    private var communityId: Long? = CommunityHelper.getCommunityId()
    private var organizationId: Long? = WorkbenchHelper.getOrgId()
    private var supplierName: String = ""
    /**
     * Starts at zero but takes the DTO value, which may be null; the price label then shows "-".
     */
    private var inStockPrice: BigDecimal? = BigDecimal(0)
    /**
     * Stock as loaded, used by save to reject an unchanged amount.
     */
    private var originRepertoryNum = 0L
    lateinit var uiProgress: UiProgress

    override fun createPanelTitleView(): PanelTitleView {
        val binding = MenuTaskCreateDoneBinding.inflate(layoutInflater, null, false)
        val btnDone: SubmitMaterialButton = binding.btnDone
        btnDone.idleText = getStaticString(R.string.button_save)
        btnDone.updateState(1)

        return PanelTitleView.Builder(activity)
            .setTitle(getStaticString(R.string.material_check_title))
            .setNavigatorType(1)
            .addMenuItem(binding.root, MaterialDoneClickListener(binding, this))
            .createTitleView()
    }

    override fun initViews() {
        parseArguments()
        // Created before the layout check so the fallback branch can show its error state too.
        uiProgress = UiProgress(context, uiProgressCallback)
        getContentLayout()?.run {
            viewBinding = FragmentMaterialEditV2Binding.bind(this)
            uiProgress.attach(viewBinding.flContainer, viewBinding.llContainer)


            initListeners()
            // The query runs only after viewBinding is bound, since updateMaterialInfoUi writes
            // into it.
            findWarehouseAndMaterial()

        } ?: run {
            // Without a content layout, progress attaches to the panel frame and shows an error,
            // and no request is sent.
            val view = findViewById(R.id.layout_fragment_panel_content) as FrameLayout
            uiProgress.attach(view, null)
            uiProgress.error()
        }

    }

    private fun parseArguments() {
        arguments?.let {
            val materialEditParameter = it.getString("materialEditParameter")
            // Malformed JSON is caught and printed, leaving both ids null.
            if (!Utils.isNullString(materialEditParameter)) {
                try {
                    val parameter = GsonHelper.fromJson(
                        materialEditParameter,
                        MaterialEditParameter::class.java
                    )
                    wareHouseId = parameter.wareHouseId
                    materialId = parameter.materialId
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Runs whether or not arguments exist.
        communityId = MaterialConstants.communityId
        organizationId = MaterialConstants.organizationId
    }


    private fun initListeners() {

    }

    override fun show() {

    }

    override fun hide() {

    }

    /**
     * 状态控制
     */
    private val uiProgressCallback by lazy { MaterialUiProgressCallback(this) }

    /**
     * 网络请求回调
     */
    private val restCallback by lazy { MaterialRestCallback(this) }

    fun updateMaterialInfoUi(material: WarehouseMaterialDTO) {
        supplierName = material.supplierName ?: ""
        inStockPrice = material.inStockPrice
        // A missing stockAmount counts as 0, so an empty stock shows as "0" in the input.
        originRepertoryNum = material.stockAmount ?: 0

        // 物品名称
        viewBinding.tvGoodsName.text = material.name

        // 仓库
        viewBinding.tvWarehouse.text = getStaticString(
            R.string.goods_material_edit_warehouse, material.warehouseName ?: ""
        )

        // 单价
        viewBinding.tvPrice.text = getStaticString(
            R.string.goods_material_edit_price, inStockPrice?.run { FormatUtils.getFormatNum4(this.toDouble()) }
                ?: "-"
        )

        // 供应商
        viewBinding.tvSupplier.text = getStaticString(
            R.string.goods_material_edit_supplier,
            if (Utils.isNullString(supplierName)) "-" else supplierName
        )
        // 库存
        viewBinding.editRepertory.setText(originRepertoryNum.toString())
    }

    /**
     * 查询仓库下物品
     */
    fun findWarehouseAndMaterial() {
        // Loading is shown before the request is built, so the view is in progress state while the
        // call runs.
        uiProgress.loading()

        val command = FindWarehouseAndMaterialCommand().apply {
            this.communityId = this@MaterialEditFragmentV2.communityId
            this.materialId = this@MaterialEditFragmentV2.materialId
            this.warehouseId = this@MaterialEditFragmentV2.wareHouseId
            this.namespaceId = TaltevoApp.getBaseConfig().namespace
            this.orgId = this@MaterialEditFragmentV2.organizationId
            // Owner and org are the same organization id, with ownerType fixed to
            // "EhOrganizations".
            this.ownerId = this@MaterialEditFragmentV2.organizationId
            this.ownerType = "EhOrganizations"
        }

        val request = FindWarehouseAndMaterialRequest(context, command)
        request.id = 10001
        request.restCallback = restCallback
        executeRequest(request.call())
    }


    fun save() {
        // The trim predicate drops spaces and control characters at both ends, so " 12 " becomes
        // "12".
        val repertory = viewBinding.editRepertory.text.toString().trim { it <= ' ' }
        val param = TopTip.Param().apply {
            style = 1
        }

        if (TextUtils.isEmpty(repertory)) {
            param.message = getStaticString(R.string.material_repertory_input_hint)
            TopTip.show(activity, param)
            return
        }

        // A string that does not parse as Long, such as "12.5" or a number past the Long range,
        // becomes 0 after its stack trace is printed.
        val repertoryNum = try {
            repertory.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }

        // 没有修改库存
        if (originRepertoryNum == repertoryNum) {
            param.message = "输入库存与原数量一致，请重新填写"
            TopTip.show(activity, param)
            return
        }

        materialInventory(repertoryNum)
    }


    private fun materialInventory(repertoryNum: Long) {
        val command = MaterialInventoryCommand().apply {
            this.communityId = this@MaterialEditFragmentV2.communityId
            this.inStockPrice = this@MaterialEditFragmentV2.inStockPrice
            this.materialId = this@MaterialEditFragmentV2.materialId
            // Old and new warehouse are the same id, so the stock is changed in place rather than
            // moved.
            this.oldWarehouseId = this@MaterialEditFragmentV2.wareHouseId
            this.warehouseId = this@MaterialEditFragmentV2.wareHouseId
            this.namespaceId = TaltevoApp.getBaseConfig().namespace
            this.orgId = this@MaterialEditFragmentV2.organizationId
            this.ownerId = this@MaterialEditFragmentV2.organizationId
            this.ownerType = "EhOrganizations"
            // Only the stock amount comes from the user; price and supplier are the values kept by
            // updateMaterialInfoUi.
            this.stockAmount = repertoryNum
            this.supplierName = this@MaterialEditFragmentV2.supplierName
        }

        val request = MaterialInventoryRequest(context, command)
        // The two requests share restCallback and differ in this id, 10001 for the query and 10002
        // for the update.
        request.id = 10002
        request.restCallback = restCallback
        executeRequest(request.call())
    }


}
