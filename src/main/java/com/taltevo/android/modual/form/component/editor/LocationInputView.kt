/*
 * Lets the user pick a location for a form field and stores it as a text label plus latitude and
 * longitude. createView builds the row, reads the description and placeholder from the field's
 * extra JSON, and reads any saved value from its field value JSON. A tap checks location
 * permission first, then opens a map viewer when the field is read-only or a map selector
 * otherwise. The selector's result arrives in onActivityResult, which fills locationValue with
 * converted coordinates and sets the result text; that text change notifies the data pool and
 * posts an update event. getInput writes locationValue back into the field as JSON, or clears it
 * when the location is incomplete.
 */
package com.taltevo.android.modual.form.component.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.model.LatLng
import com.taltevo.android.R
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.FormUtils
import com.taltevo.android.modual.form.component.BaseComponent
import com.taltevo.android.modual.form.component.IFormDataProvider
import com.taltevo.android.modual.form.datahelper.DataPoolHelper
import com.taltevo.android.modual.form.event.FormInputUpdateEvent
import com.taltevo.android.modual.form.model.CheckResult
import com.taltevo.android.sdk.map.CoordinateConverter
import com.taltevo.android.sdk.map.model.EHAddress
import com.taltevo.android.sdk.map.ui.MapSelectorActivity
import com.taltevo.android.sdk.map.ui.MapViewerActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.PermissionUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO
import com.taltevo.rest.generalformv2.GeneralFormLocationDTO
import com.taltevo.rest.generalformv2.PostGeneralFormLocationValue
import org.greenrobot.eventbus.EventBus

class LocationInputView(context: Context, formLayoutController: FormLayoutController, formFieldDTO: GeneralFormFieldDTO) : BaseComponent(context, formLayoutController, formFieldDTO), IFormDataProvider, PermissionUtils.PermissionListener {

    private lateinit var tvTitleView: TextView
    private lateinit var tvResult: TextView

    /**
     * Starts as an empty DTO and is replaced only when the extra JSON parses to a non-null object.
     */
    private var generalFormLocationDTO = GeneralFormLocationDTO()
    /**
     * Holds the current selection; isInputEmpty, getInput and the map viewer read it, and
     * onActivityResult writes it.
     */
    private var locationValue = PostGeneralFormLocationValue()

    private val flag = hashCode()

    override fun createView(): View {
        val layout = mLayoutInflator.inflate(R.layout.layout_form_switcher_collapse_style, null, false)

        // One of two stubs is inflated depending on the orientation mode, and the inflated view
        // must contain tv_title and tv_result, which are looked up next.
        val view: View = if (mIsVerticalMode) {
            layout.findViewById<ViewStub>(R.id.viewstub_vertical).inflate()
        } else {
            layout.findViewById<ViewStub>(R.id.viewstub_horizontal).inflate()
        }

        tvTitleView = view.findViewById(R.id.tv_title)
        tvResult = view.findViewById(R.id.tv_result)

        // The required marker shows only for a field that is both required and editable.
        FormUtils.formatTitle(tvTitleView, mFormFieldDTO.fieldName, mIsRequire && !mReadOnly)

        // Malformed extra JSON is swallowed, which leaves the default DTO with no description or
        // placeholder.
        try {
            val remoteLocation = GsonHelper.fromJson(mFormFieldDTO.fieldExtra, GeneralFormLocationDTO::class.java)
            if (remoteLocation != null) {
                generalFormLocationDTO = remoteLocation
            }
        } catch (ignored: Exception) {
        }

        if (!Utils.isNullString(generalFormLocationDTO.description)) {
            setFieldDesc(generalFormLocationDTO.description)
        }

        if (!Utils.isNullString(generalFormLocationDTO.placeholder)) {
            tvResult.hint = generalFormLocationDTO.placeholder
        }

        // The saved value is parsed after the hint is set, so a stored label shows in place of the
        // placeholder; if parsing fails, locationValue stays empty.
        try {
            val remoteLocation = GsonHelper.fromJson(mFormFieldDTO.fieldValue, PostGeneralFormLocationValue::class.java)
            if (remoteLocation != null) {
                locationValue = remoteLocation
                tvResult.text = locationValue.text
            }
        } catch (ignored: Exception) {
        }

        // A read-only field without a complete location disables the row and shows the empty-value
        // string with no drawables. This runs before the text watcher is added, so the change
        // sends no notification.
        if (mReadOnly && isInputEmpty) {
            view.isEnabled = false
            tvResult.setText(R.string.form_empty)
            tvResult.setCompoundDrawables(null, null, null, null)
        }

        tvResult.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every later text change, including the one made after a map pick, notifies the data
            // pool under this component's tag and posts FormInputUpdateEvent so other parts of the
            // form can react.
            override fun afterTextChanged(s: Editable?) {//做个统一的通知
                DataPoolHelper.notifyChange(mFormLayoutController.getDataPoolKey(), dataTag)
                EventBus.getDefault().post(FormInputUpdateEvent())
            }
        })

        view.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(view: View?) {
                // Without location permission the request goes out first, and the picker opens
                // later from onPermissionGranted.
                if (!PermissionUtils.hasPermissionForLocation(mContext)) {
                    requestPermissions(REQUEST_CODE_REQUEST_PERMISSION, PermissionUtils.PERMISSION_LOCATION)
                } else {
                    toLocationAddressActivity()
                }
            }
        })

        return layout
    }

    override fun checkInput(onlyCheckEmpty: Boolean): CheckResult {
        // Only an editable, required field with an incomplete location fails here. The result is
        // flagged, and unless onlyCheckEmpty is set the title turns red; every other case goes to
        // the base check.
        return if (!mReadOnly && mIsRequire && isInputEmpty) {
            val checkResult = CheckResult(true, false, mContext.getString(R.string.form_switch_empty_hint, mFormFieldDTO.fieldName))
            if (!onlyCheckEmpty) {
                tvTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red))
            }
            checkResult
        } else {
            super.checkInput(onlyCheckEmpty)
        }
    }

    override fun isInputEmpty(): Boolean {
        // A label alone counts as empty: the text must be non-blank and both coordinates must be
        // set.
        return Utils.isNullString(locationValue.text) || locationValue.latitude == null || locationValue.longitude == null
    }

    override fun getInput(): GeneralFormFieldDTO {
        // An incomplete location is stored as null rather than as a partial JSON object.
        if (isInputEmpty) {
            mFormFieldDTO.fieldValue = null
        } else {
            mFormFieldDTO.fieldValue = GsonHelper.toJson(locationValue)
        }
        return mFormFieldDTO
    }

    override fun getTitleViewWidth(): Int {
        // Before createView runs there is no title view, so the base width is used; after that,
        // the title is measured without constraints to get its natural width.
        return if (this::tvTitleView.isInitialized) {
            tvTitleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            tvTitleView.measuredWidth
        } else {
            super.getTitleViewWidth()
        }
    }

    override fun updateTitleViewWidth(width: Int) {
        super.updateTitleViewWidth(width)
        if (this::tvTitleView.isInitialized) {
            tvTitleView.width = width
        }
    }

    override fun getData(): String? {
        // In the read-only empty state this returns the empty-value string, not null.
        return if (this::tvResult.isInitialized) tvResult.text.toString() else null
    }

    private fun toLocationAddressActivity() {
        // In read-only mode the stored point is only viewed; in editable mode the selector is
        // opened to get a result.
        if (mReadOnly) {
            val address = EHAddress(locationValue.text, locationValue.latitude, locationValue.longitude)
            MapViewerActivity.startActivity(mContext, address)
        } else {
            startActivityForResult(Intent(mContext, MapSelectorActivity::class.java), REQUEST_CODE_REQUEST_MAP)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_CODE_REQUEST_MAP && resultCode == Activity.RESULT_OK) {
            // The selector returns an EHAddress under the "address" extra; if that extra is
            // missing, the value stays unchanged.
            val address = data?.getSerializableExtra("address") as EHAddress?
            if (address != null) {
                locationValue.text = address.name
                // When the picked place has no name, the detailed address becomes the label.
                if (Utils.isNullString(locationValue.text)) {
                    locationValue.text = address.addressDetail
                }
                // The picked coordinates go through gcj02ToBd09ll before storage, and they are
                // passed longitude first.
                val gcj02ToBd09: LatLng = CoordinateConverter.gcj02ToBd09ll(address.longitude, address.latitude)
                locationValue.longitude = gcj02ToBd09.longitude
                locationValue.latitude = gcj02ToBd09.latitude

                tvResult.text = locationValue.text
                // Resets the title colour that checkInput may have turned red.
                tvTitleView.setTextColor(ContextCompat.getColor(mContext, R.color.form_color))
            }
        }
        // The base result is returned even after the map result has been handled here.
        return super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // PermissionUtils sees the result first, with this component as its listener; the base
        // handler runs only when that call returns false.
        return PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)
                || super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            toLocationAddressActivity()
        }
    }

    override fun onPermissionDenied(requestCode: Int) {
        if (requestCode == REQUEST_CODE_REQUEST_PERMISSION) {
            // The permission dialog needs an Activity, so nothing is shown when the context is not
            // one.
            if (mContext is Activity) {
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, mContext as Activity, REQUEST_CODE_REQUEST_PERMISSION)
            }
        }
    }

    companion object {

        private val REQUEST_CODE_REQUEST_MAP = 1
        private val REQUEST_CODE_REQUEST_PERMISSION = 1
    }


}
