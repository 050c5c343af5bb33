/*
 * Shows a titled group whose child fields are built and managed by a FormLayoutController copied
 * from the parent and bound to this component. createView must run first, because it sets the
 * binding and that child controller, which validation, input collection, activity results and
 * teardown all forward to. getInput saves the children's inputs as JSON in fieldValue, and
 * createView reads them back on the next build.
 */
package com.taltevo.android.modual.form.component

import android.content.Context
import android.content.Intent
import android.view.View
import com.taltevo.android.databinding.FormComponentGroupBinding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.model.CheckResult
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

/**
 * Group样式
 */
class GroupView(
    context: Context,
    formLayoutController: FormLayoutController,
    mFormFieldDTO: GeneralFormFieldDTO) : BaseComponent(context, formLayoutController, mFormFieldDTO) {
    private lateinit var binding: FormComponentGroupBinding
    private lateinit var layoutController: FormLayoutController

    override fun createView(): View {
        binding = FormComponentGroupBinding.inflate(mLayoutInflator)
        binding.tvTitle.text = mFormFieldDTO?.fieldName
        binding.tvSubtitle.apply {
            text = mFormFieldDTO?.subFieldName
            visibility = if (Utils.isNullString(text)) View.GONE else View.VISIBLE
        }

        layoutController = mFormLayoutController.copy(this)

        // The default member layout comes from fieldExtra. Saved members in fieldValue replace it
        // only when that list is non-null and non-empty, so an empty saved list falls back to the
        // template.
        val fieldExtra = GsonHelper.fromJson(mFormFieldDTO.fieldExtra, GeneralFormFieldDTO::class.java)
        var members = fieldExtra?.members
        val generalFormFieldDTO = GsonHelper.fromJson(mFormFieldDTO.fieldValue, GeneralFormFieldDTO::class.java)
        val formFieldDTOs = generalFormFieldDTO?.members
        if (!formFieldDTOs.isNullOrEmpty())
            members = formFieldDTOs
        binding.root.addView(layoutController.inflateLayout(members))

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return layoutController.onActivityResult(requestCode, resultCode, data)
    }

    override fun checkInput(onlyCheckEmpty: Boolean): CheckResult {
        if (onlyCheckEmpty) {
            // In an empty-only check, an unfilled required child returns CheckResult(true, false,
            // ""). A full check returns the children's result when it is not valid. The base check
            // runs only when the children pass.
            if (false == layoutController.checkRequireInput()) {
                return CheckResult(true, false, "")
            }
        } else {
            val checkResult = layoutController.checkInput(true)
            if (checkResult.isValid == false) {
                return checkResult
            }
        }

        return super.checkInput(onlyCheckEmpty)
    }

    override fun isInputEmpty(): Boolean {
        return layoutController.isEmptyAllInput()
    }

    override fun getInput(): GeneralFormFieldDTO {
        val generalFormFieldDTO = mFormFieldDTO
        // Overwrites fieldValue on the component's own DTO with a JSON object holding just the
        // members list, which is the same shape createView reads back.
        generalFormFieldDTO.fieldValue = GsonHelper.toJson(
            GeneralFormFieldDTO().apply {
                members = layoutController.inputs
            }
        )
        return generalFormFieldDTO
    }

    override fun onDestroy() {
        layoutController.onDestroy()
        super.onDestroy()
    }

    fun isNeedUpdateApp(): Boolean {
        return layoutController.isNeedUpdateApp()
    }

    override fun isLargeDividerStyle(): Boolean {
        return true
    }
}
