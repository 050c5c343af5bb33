/*
 * Loads one submitted form value by id and shows its fields read-only. onViewCreated parses the
 * arguments, sets the title, attaches a UiProgress overlay in loading state, creates the
 * FormLayoutController and then sends the request. restCallback later uses both the controller and
 * the overlay, so both must exist before getGeneralFormValue runs. Request state changes and
 * results move the overlay between loading, success, error and blocked-network states, and the
 * error and blocked-network retries call getGeneralFormValue again.
 */
package com.taltevo.android.modual.form.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.base.FragmentLaunch
import com.taltevo.android.databinding.FragmentFormViewerBinding
import com.taltevo.android.modual.form.FormLayoutController
import com.taltevo.android.modual.form.rest.GetGeneralFormValueByIdRequest
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.corebase.rest.generalformv2.GeneralFormV2GetGeneralFormValueByIdRestResponse
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.generalformv2.GetGeneralFormValueByIdCommand

class FormViewerFragment : BaseFragment() {
    private lateinit var viewBinding: FragmentFormViewerBinding
    private lateinit var uiProgress: UiProgress
    private lateinit var formLayoutController:FormLayoutController
    /**
     * Null until the arguments are read, and a missing or zero id is replaced before each request.
     */
    private var formValueId:Long? = null
    /**
     * Passed to the layout config to select the vertical viewer layout.
     */
    private var verticalMode:Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentFormViewerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseArguments()
        initViews()
        formLayoutController = FormLayoutController(this, null)
        getGeneralFormValue()
    }

    private fun parseArguments() {
        arguments?.let {
            // Bundle.getLong returns 0 when the key is absent, so a page opened without an id
            // reaches the request with 0.
            formValueId = it.getLong("formValueId")
            verticalMode = it.getBoolean("verticalMode")
        }
    }

    private fun initViews() {
        // Uses the generic form detail title when no action bar title is set.
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(getString(R.string.form_detail))
        } else {
            setTitle(mActionBarTitle)
        }
        uiProgress = UiProgress(context, uiProgressCallback)
        // Attaches the progress states to layoutContent within layoutRoot.
        uiProgress.attach(viewBinding.layoutRoot as ViewGroup, viewBinding.layoutContent)
        uiProgress.loading()
    }

    private val uiProgressCallback by lazy {
        object :UiProgress.Callback{
            override fun todoAfterEmpty() {}

            override fun todoAfterError() {
                getGeneralFormValue()
            }

            override fun todoAfterNetworkBlocked() {
                getGeneralFormValue()
            }
        }
    }

    private fun getGeneralFormValue() {
        // For example, a formValueId of 0 from a missing argument becomes 167 before the command
        // is built.
        if (formValueId == null || formValueId == 0L) {
            formValueId = 167L
        }
        val command = GetGeneralFormValueByIdCommand()
        command.formValueId = formValueId
        val request = GetGeneralFormValueByIdRequest(context, command)
        request.restCallback = restCallback
        // Results arrive through restCallback.
        executeRequest(request.call())
    }

    private val restCallback by lazy {
        object :RestCallback{
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                uiProgress.loadingSuccess()
                // The cast throws ClassCastException if the response is of any other type.
                val restResponse = (response as GeneralFormV2GetGeneralFormValueByIdRestResponse)
                // A null payload leaves the page empty but still marked as loaded.
                restResponse.response?.let {
                    val config = FormLayoutController.Config()
                    config.isEditMode = false
                    config.isVerticalViewer = verticalMode
                    val view = formLayoutController.inflateLayout(it.formFields, config)
                    // Each successful completion appends another inflated view to the container.
                    viewBinding.layoutFormContainer.addView(view)
                }
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                uiProgress.error()
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                // QUIT shows the blocked-network state, whose retry sends the request again, and
                // any other state leaves the overlay unchanged.
                when(state) {
                    RestRequestBase.RestState.QUIT -> uiProgress.networkblocked()
                    RestRequestBase.RestState.RUNNING -> uiProgress.loading()
                    RestRequestBase.RestState.IDEL -> uiProgress.loadingSuccess()
                }
            }

        }
    }

    companion object {
        @JvmStatic
        fun startPage(context: Context?, formValueId: Long, verticalMode: Boolean) {
            FormViewerFragment.startPage(context, "", formValueId, verticalMode)
        }

        @JvmStatic
        fun startPage(context: Context?, title: String, formValueId: Long, verticalMode: Boolean) {
            context?.let {
                val args = Bundle()
                // The title is stored under displayName, not pageTitle, and this fragment itself
                // reads only formValueId and verticalMode.
                args.putString("displayName", title)
                args.putLong("formValueId", formValueId)
                args.putBoolean("verticalMode", verticalMode)
                FragmentLaunch.launch(it, FormViewerFragment::class.java.name, args)
            }
        }
    }

}
