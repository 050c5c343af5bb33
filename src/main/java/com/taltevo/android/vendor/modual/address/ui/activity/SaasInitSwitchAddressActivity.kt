/*
 * Picks the user's starting address when the app starts, shows one of three fragments and records
 * the chosen address. At creation the activity checks connectivity and login state; a logged-in
 * user triggers a view-model request whose LiveData result decides between the auth-method
 * fragment and the common-address fragment. The UiProgress wrapper around the content container
 * shows loading, error and offline states, and each of its retry callbacks sends the same request
 * again. A tapped Enterprise or Community item sets the current namespace, the matching helper
 * state and the main index type, then ends the flow through returnResult.
 */
package com.taltevo.android.vendor.modual.address.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.bumptech.glide.load.HttpException
import com.taltevo.android.annotation.Router
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.app.mmkv.AppMMKV
import com.taltevo.android.app.mmkv.NamespaceMMKV
import com.taltevo.android.modual.address.standard.AddressHelper
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.vendor.modual.address.model.BaseModel
import com.taltevo.android.vendor.modual.address.model.Community
import com.taltevo.android.vendor.modual.address.model.Enterprise
import com.taltevo.android.vendor.modual.address.model.InitMainIndexType
import com.taltevo.android.vendor.modual.address.repository.SwitchAddressMMKV
import com.taltevo.android.vendor.modual.address.ui.fragment.all.SaasInitSwitchAllCommunityFragment
import com.taltevo.android.vendor.modual.address.ui.fragment.auth.SaasInitSwitchAuthMethodFragment
import com.taltevo.android.vendor.modual.address.ui.fragment.common.SaasInitSwitchCommonAddressFragment
import com.taltevo.android.vendor.modual.address.viewmodel.saas.SaasInitSwitchAddressActivityViewModel
import com.taltevo.rest.group.GroupMemberStatus
import com.taltevo.android.R

@Router("saas/address", stringParams = ["displayName"])
class SaasInitSwitchAddressActivity : BaseSwitchAddressActivity()  {

    /**
     * Created in initViews, so it must be assigned before any loading, error or network state is
     * shown.
     */
    private lateinit var uiProgress: UiProgress

    private  val saasInitSwitchAddressActivityViewModel by viewModels<SaasInitSwitchAddressActivityViewModel>()

    /**
     * initViews and setListener run before the branch below, so uiProgress exists and the observer
     * is registered before a request can return.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        setListener()
        val isNetworkConnected = NetHelper.isNetworkConnected(this)
        when {
            isNetworkConnected.not() -> {
                //无网络
                uiProgress.networkNo()
            }
            LogonHelper.isLoggedIn() -> {
                //已经有登录操作
                getUserRelatedAddressRequest()
            }
            else -> {
                // A logged-out user gets the all-community list directly, with no request sent and
                // no loading state shown.
                loadFragment<SaasInitSwitchAllCommunityFragment>()
            }
        }
    }

    override fun onItemClick(baseModel: BaseModel) {
        when (baseModel) {
            is Enterprise -> {
                // checkNamespace shows a top tip and returns false for a null or negative id, so
                // no state is changed for that item.
                if (!checkNamespace(baseModel.addressModel.namespaceId))return

                NamespaceMMKV.setCurrentNamespace(baseModel.addressModel.namespaceId)
                WorkbenchHelper.setCurrent(baseModel.addressModel)
                AddressHelper.setCurrent(baseModel.addressModel)
                CommunityHelper.setCurrent(null)
                SwitchAddressMMKV.saveInitMainIndexType(InitMainIndexType.WORKBENCH.type)
                returnResult()
            }
            is Community -> {
                // Unlike the enterprise path, a negative id here returns silently, with no tip
                // shown.
                if (baseModel.communityModel.namespaceId  < 0) return

                // The two branches are exclusive: this one clears the workbench and address state,
                // and the enterprise branch clears the community state.
                NamespaceMMKV.setCurrentNamespace(baseModel.communityModel.namespaceId)
                CommunityHelper.setCurrent(baseModel.communityModel)
                WorkbenchHelper.setCurrent(null)
                AddressHelper.setCurrent(null)
                SwitchAddressMMKV.saveInitMainIndexType(InitMainIndexType.LAUNCHPAD.type)
                returnResult()
            }
        }

    }

    private fun returnResult() {
        // A missing key reads as true, so the activity ends with RESULT_OK. Only a stored false
        // leads to the relaunch below.
        if (AppMMKV.mMMKV.decodeBool("initial_failed", true)) {
            setResult(RESULT_OK)
            finish()
        } else {
            // The flag is written back to true before the relaunch, so the next selection takes
            // the finish path.
            AppMMKV.mMMKV.encode("initial_failed", true)
            val intent = Intent(this, MainActivity::class.java).apply {
                // CLEAR_TASK removes this activity along with the rest of the task, so no finish
                // call is needed on this path.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("key_action_by_logon", true)
            }
            startActivity(intent)
        }
    }

    private fun checkNamespace(namespaceId: Int?): Boolean {
        // For example, an id of -1 or null gives true, so the method returns false.
        val isTrue = namespaceId == null || namespaceId < 0
        if (isTrue) {
            //获取不到当前域空间
            val params = TopTip.Param().apply {
                message = getString(R.string.saas_date_error)
                style = 1
            }
            TopTip.show(this, params)
        }
        return isTrue.not()
    }

    private fun initViews() {
        // All three retry paths call the same request, which resets the view to loading first.
        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todoAfterEmpty() {
                //空数据
                getUserRelatedAddressRequest()
            }

            override fun todoAfterError() {
                //其他错误
                getUserRelatedAddressRequest()
            }

            override fun todoAfterNetworkBlocked() {
                //网络失败
                getUserRelatedAddressRequest()
            }
        })

        uiProgress.attach(binding.flContainer, binding.flContent)
    }

    private fun setListener() {
        saasInitSwitchAddressActivityViewModel.userRelatedAddressLiveData.observe(this) {
            if (it.isSuccess) {
                val response = it.getOrNull()
                // Keeps only entries whose memberStatus equals the ACTIVE code. A null response,
                // address list or entry drops out here.
                val filter = response?.response?.address?.filter { user ->
                    user != null && user.memberStatus != null && GroupMemberStatus.ACTIVE.code == user.memberStatus
                }
                // Both a null list and an all-inactive list lead to the auth-method fragment.
                if (filter == null || filter.isEmpty()) {
                    //没有关联任何地址
                    loadFragment<SaasInitSwitchAuthMethodFragment>()
                } else {
                    //显示关联地址
                    loadFragment<SaasInitSwitchCommonAddressFragment>()
                }
                uiProgress.loadingSuccess()
            } else {
                val exception = it.exceptionOrNull()
                // Only HttpException failures change the progress view. A status of -1 shows the
                // no-network state, -3 the blocked state, and any other code an error with a retry
                // button. Any other failure leaves the view as it was.
                if (exception != null && exception is HttpException) {
                    when (exception.statusCode) {
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        else -> {
                            uiProgress.error(exception.message, getString(R.string.button_retry))
                        }
                    }
                }
            }
        }
    }

    /**
     * Public so fragments or callbacks can retry. The view switches to loading before the view
     * model sends the request, and the observer in setListener handles the result.
     */
    fun getUserRelatedAddressRequest() {
        uiProgress.loading()
        saasInitSwitchAddressActivityViewModel.getUserRelatedAddressRequest()
    }
}
