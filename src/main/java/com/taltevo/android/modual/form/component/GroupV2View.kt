/*
 * Shows a titled group of child fields with an optional fold toggle that hides or shows them.
 * createView must run first. It sets the binding and a child FormLayoutController, and validation,
 * input collection, activity results and teardown all forward to that controller. The fold
 * settings and the member fields are read as JSON from fieldValue, and getInput writes the
 * children's inputs back into that same fieldValue.
 */
package com.taltevo.android.modual.form.component

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.databinding.FormComponentGroupV2Binding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.model.CheckResult
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

/**
 * Group样式
 */
class GroupV2View(
    context: Context,
    formLayoutController: FormLayoutController,
    mFormFieldDTO: GeneralFormFieldDTO) : BaseComponent(context, formLayoutController, mFormFieldDTO) {
    private lateinit var binding: FormComponentGroupV2Binding
    /**
     * These defaults hold when fieldValue has no value for them or fails to parse; foldMode is
     * taken from the JSON only when foldFlag is 1.
     */
    private var foldFlag: Byte = 0
    private var foldMode: Byte = 1
    /**
     * Stays null if parsing or inflation throws, and then the initial fold state is not applied.
     */
    private var formView: View? = null
    private lateinit var layoutController: FormLayoutController

    private val onClickListener by lazy {
        object : MildClickListener() {
            override fun onMildClick(v: View?) {
                v?.let {
                    when(it.id) {
                        R.id.iv_hide_toggle -> {
                            formView.also {
                                // Flips the child form between shown and collapsed and swaps the
                                // arrow icon to match. Collapsing also hides the keyboard, so it
                                // does not stay open for a field that is no longer visible.
                                if (it!!.visibility == View.VISIBLE) {
                                    it.visibility = View.GONE
                                    binding.ivHideToggle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_expand_down))
                                    QMUIKeyboardHelper.hideKeyboard(binding.root)
                                } else {
                                    it.visibility = View.VISIBLE
                                    binding.ivHideToggle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_expand_up))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createView(): View {
        binding = FormComponentGroupV2Binding.inflate(mLayoutInflator)
        binding.tvTitle.text = mFormFieldDTO?.fieldName
        binding.tvSubtitle.apply {
            text = mFormFieldDTO?.subFieldName
            visibility = if (Utils.isNullString(text)) View.GONE else View.VISIBLE
        }
        binding.ivHideToggle.setOnClickListener(onClickListener)
        // A copy bound to this component, so the child fields are validated, collected and
        // destroyed through it rather than through the parent controller.
        layoutController = mFormLayoutController.copy(this)
        try {
            val fieldExtra = GsonHelper.fromJson(mFormFieldDTO.fieldValue, GeneralFormFieldDTO::class.java)
            foldFlag = fieldExtra?.foldFlag ?: foldFlag
            if (foldFlag == 1.toByte()) {
                foldMode = fieldExtra?.foldMode ?: foldMode
            }
            val members = fieldExtra?.members
            formView = layoutController.inflateLayout(members)
            binding.root.addView(formView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.ivHideToggle.visibility = if (TrueOrFalseFlag.TRUE.code == foldFlag) View.VISIBLE else View.GONE
        if (formView != null) {
            // foldMode sets the starting state: a value equal to the TRUE code starts expanded
            // with the up arrow, and any other value starts collapsed with the down arrow.
            if (TrueOrFalseFlag.TRUE.code == foldMode) {
                formView?.visibility = View.VISIBLE
                binding.ivHideToggle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_expand_up))
            } else {
                formView?.visibility = View.GONE
                binding.ivHideToggle.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_expand_down))
            }
        }
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return layoutController.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        layoutController.onDestroy()
        super.onDestroy()
    }


    override fun checkInput(onlyCheckEmpty: Boolean): CheckResult {

        if (onlyCheckEmpty) {
            // With onlyCheckEmpty, an unfilled required child ends the check early with
            // CheckResult(true, false, ""). Otherwise the children's full check result is returned
            // when it is not valid. The base check runs only when the children pass.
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
        // Changes and returns the component's own DTO. The new fieldValue JSON holds only the
        // members list, so fold settings that were in it before are not carried over.
        generalFormFieldDTO.fieldValue = GsonHelper.toJson(
            GeneralFormFieldDTO().apply {
                    members = layoutController.inputs
            }
        )
        return generalFormFieldDTO
    }

    fun isNeedUpdateApp(): Boolean {
        return layoutController.isNeedUpdateApp()
    }

    override fun isLargeDividerStyle(): Boolean {
        return true
    }
}
