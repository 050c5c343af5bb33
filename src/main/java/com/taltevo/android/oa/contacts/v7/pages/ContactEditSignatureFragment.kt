/*
 * Lets a member edit a work signature of at most 50 characters and send it to the server. A caller
 * opens the page through actionActivityForResult, which packs the optional detail id, the
 * organization id and the current signature into fragment arguments. onCreateView reads those
 * arguments back and builds a single multi-line EditText in code. The save menu item trims the
 * text, wraps it with the ids in an UpdateWorkSignatureCommand and runs an
 * UpdateWorkSignatureRequest with this fragment as its callback. Completion sets RESULT_OK and
 * finishes the activity, while an error shows the server's message and keeps the page open.
 */
package com.taltevo.android.oa.contacts.v7.pages

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * Page where a member edits their own work signature in an organization's contacts. Saving
 * returns RESULT_OK to the caller.
 */
class ContactEditSignatureFragment : BaseFragment(), RestCallback {

    companion object {
        private const val KEY_DETAIL_ID = "detailId"
        private const val KEY_ORGANIZATION_ID = "organizationId"
        private const val KEY_WORK_SIGNATURE = "workSignature"
        private const val MAX_LENGTH = 50
        private const val MENU_SAVE = 0

        @JvmStatic
        fun actionActivityForResult(fragment: Fragment?, detailId: Long?, organizationId: Long, workSignature: String?, requestCode: Int) {
            // With a null fragment nothing is launched, so no result ever reaches the caller.
            fragment ?: return
            val args = Bundle()
            // The detail id is stored only when present, so onCreateView can tell a missing id
            // from 0 with containsKey.
            detailId?.let { args.putLong(KEY_DETAIL_ID, it) }
            args.putLong(KEY_ORGANIZATION_ID, organizationId)
            args.putString(KEY_WORK_SIGNATURE, workSignature)
            FragmentLaunch.launchForResult(fragment, ContactEditSignatureFragment::class.java.name, args, requestCode)
        }
    }

    private var detailId: Long? = null
    private var organizationId: Long = 0
    private lateinit var etSignature: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        arguments?.let {
            // getLong alone would turn a missing key into 0, so containsKey keeps detailId null in
            // that case.
            if (it.containsKey(KEY_DETAIL_ID)) detailId = it.getLong(KEY_DETAIL_ID)
            // A missing organization id falls back to 0 and is sent as 0.
            organizationId = it.getLong(KEY_ORGANIZATION_ID, 0L)
        }
        // Converts 16dp to pixels for the padding, for example 48 px on a screen with density 3.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        val root = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        etSignature = EditText(inflater.context).apply {
            gravity = Gravity.TOP or Gravity.START
            minLines = 3
            setHint(R.string.oa_contacts_work_signature_hint)
            // The length filter caps typed and pasted input at MAX_LENGTH (50) characters.
            filters = arrayOf(android.text.InputFilter.LengthFilter(MAX_LENGTH))
            val signature = arguments?.getString(KEY_WORK_SIGNATURE)
            if (!signature.isNullOrEmpty()) {
                setText(signature)
                // Puts the cursor after the preset text so the user can keep typing at its end.
                setSelection(signature.length)
            }
        }
        root.addView(etSignature)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.oa_contacts_work_signature_title)
    }

    override fun onInitZlNavigation(zlNavigationBar: ZlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar)
        // The text menu gets id MENU_SAVE, which onMenuClick matches to start saving.
        zlNavigationBar.addTextMenuView(MENU_SAVE, R.string.oa_contacts_work_signature_save)
    }

    override fun onMenuClick(id: Int): Boolean {
        if (id == MENU_SAVE) {
            save()
            return true
        }
        // Any other menu id is left to the base fragment.
        return super.onMenuClick(id)
    }

    private fun save() {
        // When the fragment is no longer attached, save does nothing.
        val context = context ?: return
        // Surrounding spaces are trimmed; an empty text is still sent.
        val command = UpdateWorkSignatureCommand(detailId, organizationId, etSignature.text.toString().trim())
        val request = UpdateWorkSignatureRequest(context, command)
        request.setRestCallback(this)
        // The progress shown here is hidden again on completion, on error, or when the request
        // reaches the QUIT state.
        showProgress()
        executeRequest(request.call())
    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        hideProgress()
        // The response body is not inspected, so any completed request counts as a successful
        // save.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        hideProgress()
        ToastManager.show(context, errDesc)
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        // QUIT hides the progress for a request that ends without reaching onRestComplete or
        // onRestError.
        if (state == RestRequestBase.RestState.QUIT) {
            hideProgress()
        }
    }

    /** Command of the signature request. */
    class UpdateWorkSignatureCommand(val detailId: Long?, val organizationId: Long, val workSignature: String)

    /**
     * Posts the command to the update work signature API path and parses the reply as a plain
     * RestResponseBase.
     */
    private class UpdateWorkSignatureRequest(context: Context, command: UpdateWorkSignatureCommand) :
        RestRequestBase(context, command) {
        init {
            setApi("/evh/addressBook/updateWorkSignature")
            setResponseClazz(RestResponseBase::class.java)
        }
    }
}
