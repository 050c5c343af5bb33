/*
 * Shows a read-only location form field. createView inflates the vertical or horizontal layout,
 * parses the field's JSON value into locationValue, and shows either a placeholder or the address
 * text. Tapping a filled row checks location permission. If it is missing, request code 1 is sent,
 * and the permission callbacks then open the map viewer or show a permission dialog. The
 * title-width methods let the form align titles, but only after createView has set tvTitleView.
 */
package com.taltevo.android.modual.form.component.viewer

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import com.taltevo.android.R
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.component.BaseComponent
import com.taltevo.android.sdk.map.CoordinateConverter
import com.taltevo.android.sdk.map.model.EHAddress
import com.taltevo.android.sdk.map.ui.MapViewerActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO
import com.taltevo.rest.generalformv2.PostGeneralFormLocationValue

class LocationViewerComponent(context: Context, formLayoutController: FormLayoutController, formFieldDTO: GeneralFormFieldDTO) : BaseComponent(context, formLayoutController, formFieldDTO), PermissionUtils.PermissionListener{

    private lateinit var tvTitleView: TextView
    private lateinit var tvValue: TextView

    /**
     * Starts as an empty value, so isContentEmpty reports empty if parsing throws or returns null.
     * Only a successful parse replaces it.
     */
    private var locationValue: PostGeneralFormLocationValue = PostGeneralFormLocationValue()

    override fun createView(): View {
        val rootView = mLayoutInflator.inflate(R.layout.layout_form_viewer_location, null,false)

        val contentView = if (mIsVerticalMode)
            rootView.findViewById<ViewStub>(R.id.viewstub_vertical).inflate()
        else
            rootView.findViewById<ViewStub>(R.id.viewstub_horizontal).inflate()

        if (mIsVerticalMode)
            mDivider.visibility = View.GONE

        tvTitleView = contentView.findViewById(R.id.tv_title)
        tvValue = contentView.findViewById(R.id.tv_value)

        tvTitleView.text = mFormFieldDTO.fieldName

        // A malformed fieldValue is only logged, leaving the row in its empty, non-clickable
        // state.
        try {
            GsonHelper.fromJson(mFormFieldDTO.fieldValue, PostGeneralFormLocationValue::class.java)?.let {
                locationValue = it
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //为空时显示占位文字且不可点击
        if (isContentEmpty()) {
            tvValue.setText(R.string.form_empty)
            tvValue.setCompoundDrawables(null, null, null, null)
            contentView.isEnabled = false
        } else {
            tvValue.text = locationValue.text
            tvValue.tag = locationValue.text

            contentView.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    if (!PermissionUtils.hasPermissionForLocation(mContext)) {
                        // Request code 1 is the code matched in onPermissionGranted and
                        // onPermissionDenied, so changing it here means changing it there too.
                        requestPermissions(1, PermissionUtils.PERMISSION_LOCATION)
                        return
                    }

                    toLocationAddressActivity()
                }
            })
        }

        return rootView
    }


    override fun isContentEmpty(): Boolean {
        // The value counts as empty when the text fails the Utils.isNullString check or either
        // coordinate is null.
        return Utils.isNullString(locationValue.text) || locationValue.latitude == null || locationValue.longitude == null
    }


    private fun toLocationAddressActivity() {
        // A coordinate of exactly 0.0 also stops navigation, so a row showing text with latitude
        // 0.0 is clickable but opens nothing.
        if (isContentEmpty() || locationValue.latitude == 0.0 || locationValue.longitude == 0.0){
            return
        }

        // The stored coordinates are treated as BD-09 and converted to GCJ-02 before EHAddress is
        // built. The converter takes longitude first, then latitude.
        val gaodeLatLng = CoordinateConverter.bd09llToGcj02(locationValue.longitude!!, locationValue.latitude!!)

        val ehAddress = EHAddress(locationValue.text,
                gaodeLatLng.latitude, gaodeLatLng.longitude)
        MapViewerActivity.startActivity(mContext, ehAddress)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray): Boolean {
        // Returns true when PermissionUtils consumes the result and dispatches it to this
        // listener. Otherwise the base class handles it.
        return if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            true
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    override fun onPermissionGranted(requestCode: Int) {
        when (requestCode) {
            1 ->
                toLocationAddressActivity()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        when (requestCode) {
            1 -> {
                if (mContext is Activity) {
                    // The dialog needs an Activity, so with any other context a denial shows
                    // nothing.
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mContext as Activity, 1)
                }

            }
        }
    }


    override fun getTitleViewWidth(): Int {
        // Before createView runs there is no title view, so the base class width is reported
        // instead.
        if (!this::tvTitleView.isInitialized) {
            return super.getTitleViewWidth()
        }

        // measure(0, 0) passes unspecified measure specs, which yields the title's natural
        // unconstrained width.
        tvTitleView.measure(0, 0)
        return tvTitleView.measuredWidth
    }

    override fun updateTitleViewWidth(width: Int) {
        super.updateTitleViewWidth(width)

        if (!this::tvTitleView.isInitialized) {
            return
        }

        tvTitleView.width = width
    }

}
