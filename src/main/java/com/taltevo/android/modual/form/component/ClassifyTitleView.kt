/*
 * Renders a form section heading: the field's name becomes the title text, and the row shows no
 * divider under it.
 */
package com.taltevo.android.modual.form.component

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.taltevo.android.databinding.FormComponentClassifyTitleBinding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO

/**
 * 类别标题
 */
class ClassifyTitleView(
    context: Context,
    formLayoutController: FormLayoutController,
    mFormFieldDTO: GeneralFormFieldDTO) : BaseComponent(context, formLayoutController, mFormFieldDTO) {

    override fun createView(): View {
        val binding = FormComponentClassifyTitleBinding.inflate(mLayoutInflator)
        val fieldName = mFormFieldDTO.fieldName ?: ""
        binding.tvClassifyTitle.text = fieldName
        // A null name has already been turned into an empty string, so both a null name and an
        // empty name hide the title instead of leaving a blank gap.
        binding.tvClassifyTitle.visibility = if (TextUtils.isEmpty(fieldName)) View.GONE else View.VISIBLE

        mDivider.visibility = View.GONE

        return binding.root
    }
}
