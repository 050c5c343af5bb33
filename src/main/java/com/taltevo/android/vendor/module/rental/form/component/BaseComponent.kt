/*
 * Abstract base for rental form fields. A subclass supplies createView; getView wraps it in a
 * vertical white LinearLayout with a divider added beneath it. The open defaults report empty
 * input, no input and a fixed CheckResult, and subclasses override these as needed. isRequire is
 * fixed at construction from the field DTO's required flag.
 */
package com.taltevo.android.vendor.module.rental.form.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.taltevo.android.modual.form.FormUtils
import com.taltevo.android.modual.form.model.CheckResult
import com.taltevo.android.vendor.module.rental.R
import com.taltevo.android.vendor.module.rental.form.FormController
import com.taltevo.customsp.rest.rentalv2.RentalCustomFieldDTO
import com.taltevo.rest.common.TrueOrFalseFlag

abstract class BaseComponent(
		protected var mContext: Context,
		private val mFormController: FormController,
		protected var mFormFieldDTO: RentalCustomFieldDTO
) {
	private var mComponentRootView: LinearLayout? = null
	protected var mLayoutInflater: LayoutInflater = mFormController.layoutInflater
	private var mDivider: View? = null
	/**
	 * A null flag, or any code other than TRUE, makes the field optional.
	 */
	protected var isRequire: Boolean = (mFormFieldDTO.requiredFlag != null && mFormFieldDTO.requiredFlag == TrueOrFalseFlag.TRUE.getCode())

	open fun getTitleViewWidth(): Int {
		return 0
	}

	abstract fun createView(): View

	open fun isInputEmpty(): Boolean {
		return true
	}

	open fun updateTitleViewWidth(width: Int) {}

	open fun onBackPressed(): Boolean {
		return false
	}

	open fun checkInput(onlyCheckEmpty: Boolean): CheckResult {
		return CheckResult(false, true, "")
	}

	open fun getInput(): RentalCustomFieldDTO? {
		return null
	}

	/**
	 * 展示或隐藏分割线
	 */
	open fun setDividerEnable(enable: Boolean) {
		// Builds the views lazily so the divider exists when this is called before getView.
		if (null == mComponentRootView) {
			getView()
		}
		mDivider!!.visibility = if (enable) View.VISIBLE else View.GONE
	}

	/**
	 * Each call creates a new root and divider and calls createView again, replacing the views
	 * built by any earlier call.
	 */
	fun getView(): View {
		mComponentRootView = LinearLayout(mContext)
		mDivider = FormUtils.getDividerView(mContext)
		val createdView = createView()
		mComponentRootView?.run {
			orientation = LinearLayout.VERTICAL
			setBackgroundColor(ContextCompat.getColor(mContext, R.color.sdk_color_white))
			addView(createdView)
		}
		var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
		layoutParams.leftMargin = mContext.resources.getDimensionPixelOffset(R.dimen.sdk_spacing_xl);
		// The left margin always applies; the right margin is added only in edit mode.
		if (mFormController.mIsEditMode) {
			layoutParams.rightMargin = mContext.resources.getDimensionPixelOffset(R.dimen.sdk_spacing_xl);
		}
		// Added after the content, so the divider sits below it.
		mComponentRootView?.addView(mDivider, layoutParams)

		return mComponentRootView!!
	}
}
