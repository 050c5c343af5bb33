/*
 * Runs the start-up data loading chain behind a loading progress bar. It is a series of REST
 * requests, and one callback routes all their completions by request id. The chain starts with
 * domain info, then branches on login state: either into person info and address/community
 * selection, or straight into namespace detail. Every path that completes ends with namespace
 * detail, then user system info, then handing control to MainActivity. Address and community
 * loading waits on two success flags and two cached counts, which are refreshed when AddressEvent
 * notifications arrive over EventBus. Any REST error or QUIT state leads to a failure dialog whose
 * retry restarts the chain from domain info.
 */
package com.taltevo.android.vendor.saas

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.taltevo.aggregation.rest.GetPersonInfoCommand
import com.taltevo.aggregation.rest.GetUserRelatedAddressesCommand
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.app.mmkv.AppMMKV
import com.taltevo.android.app.mmkv.NamespaceMMKV
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.cache.AddressCache
import com.taltevo.android.cache.CommunityCache
import com.taltevo.android.databinding.LayoutLaunchpadLoadingBinding
import com.taltevo.android.developer.ELog
import com.taltevo.android.events.license.LicenseExpireEvent
import com.taltevo.android.modual.address.standard.AddressHelper
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.push.PushPreferences
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest
import com.taltevo.android.rest.user.GetUserSystemInfoRequest
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.user.account.AccountInfoCompleteActivity
import com.taltevo.android.user.account.LogonActivity
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter
import com.taltevo.android.vendor.modual.address.event.AddressEvent
import com.taltevo.android.vendor.modual.address.rest.GetUserRelatedAddressRequest
import com.taltevo.android.vendor.modual.address.rest.ListAllCommunitiesWithAggregationRequest
import com.taltevo.android.vendor.modual.address.rest.base.UserRelatedBaseRequest
import com.taltevo.android.vendor.modual.address.ui.activity.SaasInitSwitchAddressActivity
import com.taltevo.android.vendor.saas.mmkv.SaasMMKV
import com.taltevo.android.vendor.saas.rest.SaasGetDomainInfoRequest
import com.taltevo.android.vendor.saas.rest.SaasGetLogonInfoRequest
import com.taltevo.android.vendor.saas.rest.SaasGetPersonInfo
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.community.ListAllCommunitiesWithAggregationCommand
import com.taltevo.rest.launchpadbase.LicenseNoticeStatus
import com.taltevo.rest.namespace.GetNamespaceDetailCommand
import com.taltevo.rest.user.SystemInfoCommand
import com.taltevo.rest.user.SystemInfoRestResponse
import com.taltevo.rest.user.user.GetLogonInfoCommand

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Must be hosted by MainActivity, because initializeDone casts the activity to it. The address
 * step only advances while the fragment is subscribed to the default EventBus, between
 * onViewCreated and onDestroyView.
 */
class SaasDataInitialFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var mViewBinding: LayoutLaunchpadLoadingBinding
    /**
     * Set from UserInfoCache.getUid() when person info completes; stays 0 until then.
     */
    var saasPersonId: Long = 0

    /**
     * communities
     */
    private var addressCount = 0
    /**
     * Both counts are read from the caches in onAddressEvent. A count above zero lets
     * onAddressOrCommunitySelected skip the matching request and treat that list as already
     * loaded.
     */
    private var communityCount = 0
    /**
     * Both flags must be true before initCommunityAndAddress does anything. They are set by a
     * successful list request or by a non-zero cached count, and no code resets them, so a retry
     * keeps them.
     */
    private var isSucReqAddresses = false
    private var isSucReqCommunities = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = LayoutLaunchpadLoadingBinding.inflate(inflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Starts the chain; every later step is triggered from restCallback or from an activity
        // result.
        getDomainInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the registration so no AddressEvent reaches this fragment after its view is
        // gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * request
     */
    private val REST_GET_DOMAIN_INFO = 0
    /**
     * These ids tag each request so the shared restCallback can tell which response it is
     * handling; they mean nothing outside that switch.
     */
    private val REST_GET_PERSON_INFO = 1
    private val REST_GET_NAMESPACE_DETAIL = 2
    private val REST_GET_USER_SYSTEM_INFO = 3


    private val REST_GET_LOGON_INFO = 5

    private val REST_LIST_USER_ADDRESSES = 6
    private val REST_LIST_ALL_COMMUNITIES = 7

    /**
     * One callback is shared by all requests. On success it advances the chain according to
     * request.id. Any error or a QUIT state goes to onDataInitialFailed, so a failed step ends in
     * the retry dialog rather than leaving the loading screen.
     */
    private val restCallback: RestCallback = object : RestCallback {
        override fun onRestComplete(
            request: RestRequestBase?,
            response: RestResponseBase?
        ): Boolean {
            when (request?.id) {
                REST_GET_DOMAIN_INFO -> {
                    // Domain info only gates the start; its response body is not read here.
                    init()
                }
                REST_GET_PERSON_INFO -> {
                    // The response object is not read; the decision uses whatever UserInfoCache
                    // holds at this point.
                    val userInfo = UserInfoCache.getUserInfo()
                    saasPersonId = UserInfoCache.getUid()
                    // A missing user or an empty nickname opens the account completion page with
                    // request code 2000. Nothing in this fragment resumes after that page, so the
                    // chain continues only if onAccountInfoComplete is called.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.nickName)){
                        AccountInfoCompleteActivity.startPage(activity, 2000)
                    }else{
                        onAccountInfoComplete()
                    }
                }
                REST_GET_LOGON_INFO -> {
                    // Runs in lifecycleScope, so this step is tied to the fragment's lifecycle and
                    // is cancelled with it.
                    lifecycleScope.launch {
                        getNamespaceDetail()
                    }
                }
                REST_LIST_USER_ADDRESSES -> {
                    // Only marks success; the next step comes from onAddressEvent, which rechecks
                    // both flags once the caches report an update.
                    isSucReqAddresses = true
                }
                REST_LIST_ALL_COMMUNITIES -> {
                    isSucReqCommunities = true
                }
                REST_GET_NAMESPACE_DETAIL -> {
                    // Namespace detail is reached on both the logged-in and logged-out paths, so
                    // system info is the last request before finishing.
                    getUserSystemInfo()
                }
                REST_GET_USER_SYSTEM_INFO -> {
                    val systemInfoRestResponse = response as SystemInfoRestResponse
                    // The content server value is written to both AppMMKV and the network SDK
                    // preferences, so readers of either store get the same value.
                    UserSystemInfoMMKV.saveUserSystemInfo(
                        TaltevoApp.getContext(),
                        systemInfoRestResponse.response
                    )
                    AppMMKV.mMMKV.encode(
                        "content_server",
                        systemInfoRestResponse.response.contentServer
                    )
                    NetworkSdkPreferences.saveString(
                        TaltevoApp.getContext(), "pref_key_content_server",
                        systemInfoRestResponse.response.contentServer
                    )
                    systemInfoRestResponse.response?.let {
                        val status = it.licenseNoticeStatus
                        // A null status is ignored. Posting sticky keeps the expiry event
                        // available to subscribers that register after this point.
                        if (status != null && status == LicenseNoticeStatus.EXPIRED.code) {
                            EventBus.getDefault()
                                .postSticky(LicenseExpireEvent(it.expireDate))
                        }
                    }
                    val configIndexCount = UserSystemInfoMMKV.getConfigIndexCount(
                        systemInfoRestResponse.response
                    )
                    // Failure needs both sources to be empty. For example, configIndexCount 0 with
                    // 2 combo types still finishes, while 0 and 0 shows the empty-index toast and
                    // the failure dialog.
                    if (configIndexCount <= 0 && MainFragmentPagerAdapter.getComboTypes().size <= 0) {
                        ToastManager.show(context, R.string.toast_empty_index)
                        onDataInitialFailed()
                    } else {
                        initializeDone()
                    }
                }
            }
            return true
        }

        override fun onRestError(
            request: RestRequestBase?,
            errCode: Int,
            errDesc: String?
        ): Boolean {
            // An error from any step goes to the same failure dialog.
            onDataInitialFailed()
            return true
        }

        override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
            when (state) {
                // A request reporting QUIT is treated like an error; other states are ignored.
                RestRequestBase.RestState.QUIT -> {
                    onDataInitialFailed()
                }
                else -> {}
            }
        }
    }

    /**
     * Logged-in users go through person info and address selection. Others go straight to
     * namespace detail when a valid address namespace is stored, or pick one first.
     */
    private fun init() {
        if (LogonHelper.isLoggedIn()) {
            getPersonInfo()
        } else if (context == null) {
            ELog.d(SaasDataInitialFragment::class.simpleName, "context == null")
            onDataInitialFailed()
        } else {
            when {
                NamespaceMMKV.isAddressNamespaceIdValid() -> {
                    getNamespaceDetail()
                }
                else -> {
                    val intent = Intent(context, SaasInitSwitchAddressActivity::class.java)
                    selectCommunityForResult.launch(intent)
                }
            }
        }
    }

    /**
     * With a valid address namespace stored, the selection page is skipped. Otherwise
     * selectAddressForResult continues the flow. A null context launches no page and leaves the
     * flow waiting.
     */
    fun onAccountInfoComplete() {
        when {
            NamespaceMMKV.isAddressNamespaceIdValid() -> {
                onAddressOrCommunitySelected()
            }
            else -> {
                context?.let {
                    val intent = Intent(it, SaasInitSwitchAddressActivity::class.java)
                    selectAddressForResult.launch(intent)
                }
            }
        }
    }

    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created. Cancelling address selection logs the user off and opens the
     * logon page instead of retrying.
     */
    private val selectAddressForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            onAddressOrCommunitySelected()
        } else {
            LogonHelper.offLine(activity)
            LogonActivity.actionActivity(activity)
        }
    }

    /**
     * Used on the logged-out path; cancelling here logs off and finishes the activity.
     */
    private val selectCommunityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            getNamespaceDetail()
        } else {
            exitApp()
        }
    }

    /**
     * Does nothing until both list flags are set, so it can be called repeatedly. Each call that
     * finds both flags set picks the current community, workbench and address, then requests logon
     * info.
     */
    private fun initCommunityAndAddress() {
        if (isSucReqAddresses && isSucReqCommunities) {
            val currentCommunity = CommunityHelper.getCurrent()

            if (currentCommunity == null) {
                // Prefers the community of the current workbench, then that of the current
                // address; null and 0 ids count as missing.
                val address = WorkbenchHelper.getCurrent() ?: AddressHelper.getCurrent()

                if (address != null && address.communityId != null && address.communityId != 0L) {
                    CommunityHelper.setCurrent(address.communityId)
                } else {
                    val addressList =
                        AddressCache.getActiveByNamespaceId(
                            context,
                            TaltevoApp.getBaseConfig().namespace
                        )

                    // Falls back to the first active address in the namespace with a real
                    // community id, then to the first community sorted by capital pinyin. If both
                    // lists yield nothing, setCurrent receives null.
                    val communityId =
                        addressList?.firstOrNull { it != null && it.communityId != null && it.communityId != 0L }?.communityId
                            ?: CommunityCache.getCommunitiesFromNamespaceIdOrderByCapitalPinyin(
                                context,
                                TaltevoApp.getBaseConfig().namespace
                            )?.firstOrNull { it != null && it.id != null && it.id != 0L }?.id

                    CommunityHelper.setCurrent(communityId)
                }
            } else {
                // With a community already chosen, fills only the workbench and address that are
                // still unset, taking the first matching cache entry for that community.
                if (WorkbenchHelper.getCurrent() == null) {
                    val addressSupportWorkbench =
                        AddressCache.getSupportWorkBenchValidAddressesByCommunityId(
                            context,
                            currentCommunity.id
                        )
                    val address =
                        addressSupportWorkbench?.firstOrNull { it != null && it.id != 0L }
                    WorkbenchHelper.setCurrent(address)
                }
                if (AddressHelper.getCurrent() == null) {
                    val address =
                        WorkbenchHelper.getCurrent() ?: AddressCache.getOrganizationByCommunity(
                            currentCommunity.id
                        ).firstOrNull()
                    AddressHelper.setCurrent(address)
                }
            }

            getLogonInfo()
        }
    }

    /**
     * Example: with addressCount 3 and communityCount 0, addresses count as loaded at once while
     * communities are requested. initCommunityAndAddress then returns early here and runs again
     * from onAddressEvent.
     */
    private fun onAddressOrCommunitySelected() {
        if (addressCount > 0) {
            isSucReqAddresses = true
        } else {
            listUserAddresses()
        }

        if (communityCount > 0) {
            isSucReqCommunities = true
        } else {
            listAllCommunities()
        }

        initCommunityAndAddress()
    }

    private fun getDomainInfo() {
        val request = SaasGetDomainInfoRequest(context)
        request.id = REST_GET_DOMAIN_INFO
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    private fun getPersonInfo() {
        val cmd = GetPersonInfoCommand()
        cmd.setPersonId(SaasMMKV.getUid());
        val request = SaasGetPersonInfo(context, cmd)
        request.id = REST_GET_PERSON_INFO
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    private fun getLogonInfo() {
        val command = GetLogonInfoCommand()
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        val request = SaasGetLogonInfoRequest(context, command)
        request.id = REST_GET_LOGON_INFO
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    private fun listUserAddresses() {
        val command = GetUserRelatedAddressesCommand()
        // The if expression also sets namespaceId inside its else branch, so in SaaS mode only the
        // aggregation flag is set and no namespace id is assigned here.
        command.aggregationFlag = if (TaltevoApp.getBaseConfig().isSaas) {
            TrueOrFalseFlag.TRUE.code
        } else {
            command.namespaceId = TaltevoApp.getBaseConfig().namespace
            TrueOrFalseFlag.FALSE.code
        }
        command.userId = UserRelatedBaseRequest.getUserId()
        val request = GetUserRelatedAddressRequest(context, command)
        request.id = REST_LIST_USER_ADDRESSES
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    private fun listAllCommunities() {
        val command = ListAllCommunitiesWithAggregationCommand()
        // Same branching as listUserAddresses: SaaS mode aggregates without assigning a namespace
        // id, while other modes pin the request to the configured namespace.
        command.aggregationFlag = if (TaltevoApp.getBaseConfig().isSaas) {
            TrueOrFalseFlag.TRUE.code
        } else {
            command.namespaceId = TaltevoApp.getBaseConfig().namespace
            TrueOrFalseFlag.FALSE.code
        }
        // Int.MAX_VALUE - 1, that is 2147483646, asks for all communities in a single page.
        command.pageSize = Int.MAX_VALUE - 1
        val request = ListAllCommunitiesWithAggregationRequest(context, command)
        request.id = REST_LIST_ALL_COMMUNITIES
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    /**
     * Not private, and reached from three places: init, the community selection result and the
     * logon info completion.
     */
    fun getNamespaceDetail() {
        val command = GetNamespaceDetailCommand()
        command.setNamespaceId(TaltevoApp.getBaseConfig().namespace)
        val request = GetNamespaceDetailRequest(context, command)
        request.id = REST_GET_NAMESPACE_DETAIL
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    private fun getUserSystemInfo() {
        val command = SystemInfoCommand()
        command.deviceIdentifier = StaticUtils.getDeviceId()
        command.namespaceId = TaltevoApp.getBaseConfig().namespace
        command.pusherIdentify = PushPreferences.getPushIdentify()
        val request = GetUserSystemInfoRequest(context, command)
        request.id = REST_GET_USER_SYSTEM_INFO
        request.restCallback = restCallback
        executeRequest(request.call())
    }

    private fun initializeDone() {
        // Hides the loading indicator before handing control to MainActivity; the cast throws if
        // the fragment sits in another activity.
        mViewBinding.progressbar.visibility = View.GONE
        activity?.let {
            (it as MainActivity).onDataInitialDone()
        }
    }

    private fun onDataInitialFailed() {
        // The failure flag is persisted before the dialog, so it is stored even when no context is
        // available to show the dialog. Retry restarts at domain info; exit and cancel both log
        // off.
        AppMMKV.mMMKV.encode("initial_failed", true)
        context?.let {
            val dialog = AlertDialog.Builder(it)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.account_initial_failed)
                .setNegativeButton(R.string.button_exit_to_logon) { _, _ ->
                    exitApp()
                }
                .setPositiveButton(R.string.button_retry) { _, _ ->
                    getDomainInfo()
                }
                .setOnCancelListener { _ ->
                    exitApp()
                }
                .create()
            dialog.show()
        }
    }

    /**
     * Logs the user off first, then finishes the host activity unless it is already finishing.
     */
    private fun exitApp() {
        LogonHelper.offLine(context)
        activity?.let {
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }

    /**
     * Delivered on the main thread, so the cache counts and flags are updated there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(event: AddressEvent) {
        // Only the two list-update events count, and only while the fragment is attached. The
        // counts are re-read from the caches before the flags are rechecked.
        if (isAdded && !isFinishing && (event === AddressEvent.EVENT_UPDATE_ALL_COMMUNITY_LIST || event === AddressEvent.EVENT_UPDATE_RELATED_ADDRESS_LIST)) {
            addressCount = AddressCache.getAddressCount(context)
            communityCount = CommunityCache.getCommunityCount(context)
            initCommunityAndAddress()
        }
    }
}
