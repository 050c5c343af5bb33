/*
 * Shows a read-only remarks block built from the field's extra JSON: an optional image loaded with
 * Glide, the remark text, and, when a redirect URL is present, link-styled text that opens that
 * URL on tap. getView hides the whole block outside edit mode, so it appears only while the form
 * is being edited. The field adds no input of its own: getInput returns the field unchanged, and
 * both emptiness checks report false, so the component is never treated as empty.
 */
package com.taltevo.android.modual.form.component

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.databinding.FormComponentRemarksBinding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO
import com.taltevo.rest.generalformv2.GeneralFormRemarksDTO

/**
 * 显示 remarks 或者 remarks+url
 */
class RemarksView(context: Context, formLayoutController: FormLayoutController, formFieldDTO: GeneralFormFieldDTO): BaseComponent(context, formLayoutController, formFieldDTO){

    private lateinit var viewBinding: FormComponentRemarksBinding

    override fun getView(): View {
        val view = super.getView()
        // With no controller the view stays visible; with a controller not in edit mode, the flag
        // and GONE visibility keep this item out of the data preview.
        if (mFormLayoutController != null && !mFormLayoutController.isEditMode) {
            //在数据预览界面屏蔽该数据Item
            mIsHideEmptyFieldInView = true
            view.visibility = View.GONE
        }
        return view
    }

    override fun createView(): View {
        viewBinding = FormComponentRemarksBinding.inflate(mLayoutInflator, null, false)
        var remarks: GeneralFormRemarksDTO
        // A parse exception and a null result both fall back to an empty DTO, so the code below
        // can read remarks without a null check.
        remarks = try {
            GsonHelper.fromJson(mFormFieldDTO.fieldExtra, GeneralFormRemarksDTO::class.java) ?: GeneralFormRemarksDTO()
        }catch (e: Exception){
            e.printStackTrace()
            GeneralFormRemarksDTO()
        }
        val url = remarks.image?.url
        if (Utils.isNullString(url)) {
            viewBinding.ivRemark.visibility = View.GONE
        } else {
            viewBinding.ivRemark.visibility = View.VISIBLE
            Glide.with(viewBinding.ivRemark).load(url).into(viewBinding.ivRemark)
        }
        // An empty remark shows the placeholder string rather than blank text.
        viewBinding.tvRemark.text = if (TextUtils.isEmpty(remarks.remarks)) TaltevoApp.getString(R.string.none) else remarks.remarks
        val redirectUrl = remarks.url
        viewBinding.tvRemark.apply {
            // Both branches set the style and the listener, so the text's look and clickability
            // always match whether redirectUrl is set, even if createView runs again.
            if (!TextUtils.isEmpty(redirectUrl)) {
                setTextAppearance(mContext, R.style.Form_Remarks_Url)
                setOnClickListener(object: MildClickListener(){
                    override fun onMildClick(view: View) {
                        UrlHandler.redirect(mContext, redirectUrl)
                    }

                })
            } else {
                setTextAppearance(mContext, R.style.Form_Remarks_Text)
                setOnClickListener(null)
            }
        }
        return viewBinding.root
    }

    override fun getInput(): GeneralFormFieldDTO {
        return mFormFieldDTO
    }

    override fun isContentEmpty(): Boolean {
        return false
    }

    override fun isInputEmpty(): Boolean {
        return false
    }
}
