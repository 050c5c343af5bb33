/*
 * Builds a personal-center screen. It shows the cached user's avatar, nickname and a
 * company/occupation line. On every resume it fetches the user's points, coupons and membership
 * level, then styles the member card from the reply. Entry rows open in-app routes behind an AUTH
 * check, open web pages, or launch a mini program using paths from the last fetched response, and
 * each tap sends a tracking event tagged with page id "me". The fetched response is kept in resp,
 * so rows that depend on it do nothing until a fetch completes. EventBus, address, community and
 * address-cache callbacks are registered in onViewCreated and removed in onDestroyView, and they
 * rebuild the company line.
 */
package com.taltevo.android.vendor.custom.innoplus

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.taltevo.android.R
import com.taltevo.android.access.Access
import com.taltevo.android.access.AccessController
import com.taltevo.android.app.ContextHelper
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.cache.observer.ChangeNotifier
import com.taltevo.android.cache.provider.CacheProvider
import com.taltevo.android.databinding.FragmentAccountForInnoplusBinding
import com.taltevo.android.developer.ELog
import com.taltevo.android.events.app.UserSystemInfoChangedEvent
import com.taltevo.android.modual.address.AddressOpenHelper
import com.taltevo.android.modual.address.standard.AddressHelper
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.router.Route
import com.taltevo.android.router.Router
import com.taltevo.android.sdk.glide.GlideApp
import com.taltevo.android.sdk.track.ZlTrackSdk
import com.taltevo.android.sdk.track.event.ZlTrackEvent
import com.taltevo.android.services.DataSync
import com.taltevo.android.support.wechat.WeChatHelper
import com.taltevo.android.user.UpdateUserCacheEvent
import com.taltevo.android.user.profile.MyProfileEditorActivity
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.UrlUtils
import com.taltevo.android.vendor.custom.innoplus.rest.GetUserTreasureForRuiAnRequest
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.vendor.main.fragment.setting.SettingFragment
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.flow.FlowCaseLocationType
import com.taltevo.rest.group.GroupMemberStatus
import com.taltevo.rest.user.GetUserTreasureForRuiAnCommand
import com.taltevo.rest.user.GetUserTreasureForRuiAnResponse
import com.taltevo.rest.user.GetUserTreasureForRuiAnRestResponse
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventBigType
import com.taltevo.rest.userBehavior.UserBehaviorDetailEventType
import com.taltevo.rest.userBehavior.UserBehaviorDetailProductFormType
import com.qmuiteam.qmui.kotlin.dimen
import com.qmuiteam.qmui.kotlin.onClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own listener for address, community and cache changes and its own REST
 * callback. These callbacks can arrive after the view is gone, which is why each one tests
 * _binding before touching views.
 */
class AccountForInnoPlusFragment : BaseFragment(), ChangeNotifier.ContentListener,
    AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener,
    RestCallback {

    /**
     * Non-null only between onCreateView and onDestroyView; code that may run outside that window
     * must test this field rather than read binding.
     */
    private var _binding: FragmentAccountForInnoplusBinding? = null
    /**
     * Throws NullPointerException if read while _binding is null, for example after onDestroyView.
     */
    private val binding: FragmentAccountForInnoplusBinding get() = _binding!!
    /**
     * Kept so the watch on the address cache URI can be unregistered and released in
     * onDestroyView.
     */
    private var notifier: ChangeNotifier? = null
    /**
     * Last treasure response received. It is null before the first reply and after a community
     * change. While null, the rows that read it skip navigation, and the next RUNNING state shows
     * progress.
     */
    private var resp: GetUserTreasureForRuiAnResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentAccountForInnoplusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Top padding equals the status bar height only when the host activity is MainActivity,
        // otherwise zero.
        view.setPadding(
            0,
            if (activity is MainActivity) DensityUtils.getStatusBarHeight(activity) else 0,
            0,
            0
        )

        // The check prevents registering the same subscriber twice when the view is recreated,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        CommunityHelper.addOnCommunityChangedListener(this)
        AddressHelper.addAddressListener(this)
        // The notifier is stored so onDestroyView can unregister the address cache watch that
        // starts here.
        notifier =
            ChangeNotifier(activity, CacheProvider.CacheUri.ADDRESS, this).register()

        setTitle(R.string.personal_center)
        view.setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0)
        // Both setups read cached user info synchronously, so the header fills before any network
        // reply arrives.
        setupUserInfo()
        setupUserCompany()
        // The profile editor opens only if the AUTH check passes, but the tracking event below is
        // sent in either case.
        binding.layoutUserInfo.onClick {
            if (AccessController.verify(
                    activity,
                    Access.AUTH
                )
            ) {
                MyProfileEditorActivity.actionActivity(activity)
            }
            val event = ZlTrackEvent()
            event.namespaceId = TaltevoApp.getBaseConfig().namespace
            event.title = "个人信息"
            event.eventName = "个人信息入口点击"
            event.eventEnName = "userInfoClick"
            event.eventNo = "2"
            event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.code
            event.eventBigType = UserBehaviorDetailEventBigType.CLICK.code
            event.pageId = TRACK_PAGE_ID
            event.productFormType = UserBehaviorDetailProductFormType.OTHER.code
            ZlTrackSdk.get().track(event)
        }
        binding.tvCompanyInfo.onClick {
            AddressOpenHelper.actionActivity(activity, "")
        }
        binding.layoutMember.onClick {
            // let runs even when resp is null; the null-or-empty test inside is what stops the
            // launch when there is no response or no path.
            resp?.vipWxPath.let {
                if (!it.isNullOrEmpty()) {
                    launchMiniProgram(resp?.vipWxPath ?: "")
                }
            }

            val event = ZlTrackEvent()
            event.namespaceId = TaltevoApp.getBaseConfig().namespace
            event.title = "会员等级"
            event.eventName = "会员卡点击"
            event.eventEnName = "vipCardClick"
            event.eventNo = "3"
            event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.code
            event.eventBigType = UserBehaviorDetailEventBigType.CLICK.code
            event.pageId = TRACK_PAGE_ID
            event.productFormType = UserBehaviorDetailProductFormType.OTHER.code
            ZlTrackSdk.get().track(event)
        }
        binding.layoutIntegral.onClick {
            resp?.pointWxPath.let {
                if (!it.isNullOrEmpty()) {
                    launchMiniProgram(resp?.pointWxPath ?: "")
                }
            }

            val event = ZlTrackEvent()
            event.namespaceId = TaltevoApp.getBaseConfig().namespace
            event.title = "积分"
            event.eventName = "积分入口点击"
            event.eventEnName = "pointsButtonClick"
            event.eventNo = "4"
            event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.code
            event.eventBigType = UserBehaviorDetailEventBigType.CLICK.code
            event.pageId = TRACK_PAGE_ID
            event.productFormType = UserBehaviorDetailProductFormType.OTHER.code
            ZlTrackSdk.get().track(event)
        }
        binding.layoutCoupon.onClick {
            resp?.couponWxPath.let {
                if (!it.isNullOrEmpty()) {
                    redirectUrl(resp?.couponUrl ?: "", getString(R.string.account_coupons))
                }
            }

            val event = ZlTrackEvent()
            event.namespaceId = TaltevoApp.getBaseConfig().namespace
            event.title = "优惠券"
            event.eventName = "优惠券入口点击"
            event.eventEnName = "couponButtonClick"
            event.eventNo = "5"
            event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.code
            event.eventBigType = UserBehaviorDetailEventBigType.CLICK.code
            event.pageId = TRACK_PAGE_ID
            ZlTrackSdk.get().track(event)
        }
        binding.layoutRedeemPoints.onClick {
            resp?.pointExchangeWxPath.let {
                if (!it.isNullOrEmpty()) {
                    launchMiniProgram(resp?.pointExchangeWxPath ?: "")
                }
            }

            // The index becomes additionalIdentifier "itemClick_1"; the rows wired below pass 2 to
            // 6 in the order they appear here.
            trackItemClick("积分兑换", 1)
        }
        binding.layoutMyApply.onClick {
            if (AccessController.verify(activity, Access.AUTH)) {
                // Opens the workflow list filtered by the personal-center location type, with
                // organizationId passed as 0L and the localized title as displayName.
                Router.open(
                    Route.Builder(activity)
                        .path("zl://workflow/index")
                        .withParam("organizationId", 0L)
                        .withParam(
                            "flowCaseLocationType",
                            FlowCaseLocationType.PERSONAL_CENTER.code
                        )
                        .withParam("displayName", getString(R.string.account_my_applications))
                        .build()
                )
            }

            trackItemClick(getString(R.string.account_my_applications), 2)
        }
        binding.layoutMyPost.onClick {
            if (AccessController.verify(
                    activity,
                    Access.AUTH
                )
            ) {
                Router.open(
                    Route.Builder(activity)
                        .path("zl://user-publish/index")
                        .withParam("displayName", getString(R.string.account_my_posts))
                        .build()
                )
            }

            trackItemClick(getString(R.string.account_my_posts), 3)
        }
        binding.layoutMyFavourites.onClick {
            if (AccessController.verify(
                    activity,
                    Access.AUTH
                )
            ) {
                Router.open(
                    Route.Builder(activity)
                        .path("zl://user-collection/index")
                        .withParam("displayName", getString(R.string.account_my_favourites))
                        .build()
                )
            }

            trackItemClick(getString(R.string.account_my_favourites), 4)
        }
        // Navigates only when the response holds a non-empty feedback URL; redirectUrl appends the
        // app context parameters before opening it.
        binding.layoutFeedback.onClick {
            resp?.suggestionFeedbackUrl.let {
                if (!it.isNullOrEmpty()) {
                    redirectUrl(
                        resp?.suggestionFeedbackUrl ?: "",
                        getString(R.string.account_feedback)
                    )
                }
            }

            trackItemClick(getString(R.string.account_feedback), 5)
        }
        binding.layoutSettings.onClick {
            // Settings opens with no access check, unlike the other in-app routes on this page.
            SettingFragment.startPage(activity, getString(R.string.account_settings))

            trackItemClick(getString(R.string.account_settings), 6)
        }
    }

    /**
     * The request is tagged with NET_ID_USER_TREASURE so onRestComplete and onRestStateChanged can
     * recognise its callbacks. The command carries only the current community id, so the result
     * follows whichever community is selected.
     */
    private fun getUserTreasureForRuiAnRequest() {
        val command = GetUserTreasureForRuiAnCommand()
        command.communityId = CommunityHelper.getCommunityId()
        val request = GetUserTreasureForRuiAnRequest(context, command)
        request.setId(NET_ID_USER_TREASURE)
        request.setRestCallback(this)
        executeRequest(request.call())
    }

    /**
     * When logged out or no cached user exists, shows the default avatar and the login prompt.
     * Otherwise Glide loads the avatar at the avatar_dash_board size, crops it to a circle, and
     * shows the default avatar until it arrives.
     */
    private fun setupUserInfo() {
        val userInfo = UserInfoCache.getUserInfo()
        if (!LogonHelper.isLoggedIn() || userInfo == null) {
            binding.ivAvatar.setImageResource(R.drawable.innoplus_ic_default_avatar)
            binding.tvNickName.text = getString(R.string.account_login)
        } else {
            GlideApp.with(this)
                .load(userInfo.avatarUrl)
                .override(dimen(R.dimen.avatar_dash_board))
                .circleCrop()
                .placeholder(R.drawable.innoplus_ic_default_avatar)
                .into(binding.ivAvatar)
            binding.tvNickName.text = userInfo.nickName ?: ""
        }
    }

    /**
     * Builds the line from the active address name and the occupation. For example, "Park A" plus
     * "Engineer" gives "Park A/Engineer", and occupation alone gives "Engineer". If both are
     * absent or the AUTH check fails, the verify prompt is shown instead.
     */
    private fun setupUserCompany() {
        val userInfo = UserInfoCache.getUserInfo()
        if (!LogonHelper.isLoggedIn() || userInfo == null) {
            // The change is posted to the view's message queue, so it runs after the current call
            // returns rather than at once.
            binding.tvCompanyInfo.post {
                binding.tvCompanyInfo.visibility = View.GONE
            }
        } else {
            var companyInfo = "" // 园区名称/职位
            val addressDTO = AddressHelper.getCurrent()
            // The address name counts only when the current address exists and its status equals
            // the ACTIVE code; an empty display name is ignored.
            if (addressDTO != null && addressDTO.status == GroupMemberStatus.ACTIVE.code) {
                if (!addressDTO.displayName.isNullOrEmpty()) {
                    companyInfo = addressDTO.displayName
                }
            }
            if (!userInfo.occupation.isNullOrEmpty()) {
                companyInfo =
                    if (companyInfo.isEmpty()) userInfo.occupation else "$companyInfo/${userInfo.occupation}"
            }
            binding.tvCompanyInfo.post {
                binding.tvCompanyInfo.text = companyInfo
                // The verify prompt replaces any built text whenever AUTH fails, even if
                // companyInfo is non-empty.
                if (!AccessController.verify(activity, Access.AUTH) || companyInfo.isEmpty()) {
                    binding.tvCompanyInfo.setText(R.string.account_verify)
                }
                binding.tvCompanyInfo.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each resume starts DataSync and refetches the treasure data, so counts and level refresh
     * every time the page returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        DataSync.startService(context, 2)
        getUserTreasureForRuiAnRequest()

        val event = ZlTrackEvent()
        event.namespaceId = TaltevoApp.getBaseConfig().namespace
        event.title = "个人中心"
        event.eventName = "个人中心页面访问"
        event.eventEnName = "mePageView"
        event.eventNo = "1"
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.code
        event.eventBigType = UserBehaviorDetailEventBigType.VIEW.code
        event.pageId = TRACK_PAGE_ID
        // sourcePageFlag is set to 1 and then copied into pageAccessType, so both fields carry the
        // same value.
        event.sourcePageFlag = 1.toByte()
        event.pageAccessType = event.sourcePageFlag
        ZlTrackSdk.get().track(event)
    }

    /**
     * The URL sent to UrlHandler is the given one with the app context URL parameters appended,
     * paired with the title as displayName.
     */
    private fun redirectUrl(url: String, title: String) {
        UrlHandler.redirect(
            context,
            bundleOf(
                "url" to UrlUtils.appendParameters(url, ContextHelper.getAppContextUrlParams()),
                "displayName" to title
            )
        )
    }

    /**
     * Expects userName and path as query parameters; for example, a URL ending
     * "?userName=a&path=b" launches with "a" and "b". If either parameter is missing or empty,
     * nothing happens. An empty or unparsable string also launches nothing.
     */
    private fun launchMiniProgram(url: String) {
        val uri = Uri.parse(url)
        uri.getQueryParameter("userName")?.let { userName ->
            uri.getQueryParameter("path")?.let { path ->
                if (userName.isNotEmpty() && path.isNotEmpty()) {
                    WeChatHelper.launchMiniProgram(userName, path, 0)
                }
            }
        }
    }

    /**
     * Runs on the main thread. It ignores null events, a missing or finishing activity, or a
     * destroyed view, then rebuilds only the company line, not the avatar or nickname.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserCacheEvent(event: UpdateUserCacheEvent?) {
        if (event == null) return
        if (activity == null || activity?.isFinishing == true) return
        if (_binding == null) return
        setupUserCompany()
    }

    /**
     * Same guards and effect as onUpdateUserCacheEvent, for a different event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSystemInfoChanged(event: UserSystemInfoChangedEvent?) {
        if (event == null) return
        if (activity == null || activity?.isFinishing == true) return
        if (_binding == null) return
        setupUserCompany()
    }

    /**
     * Fires for changes under the ADDRESS cache URI watched by notifier; the uri argument is not
     * inspected.
     */
    override fun onContentDirty(uri: Uri?) {
        if (activity == null || activity?.isFinishing == true) {
            return
        }
        if (_binding == null) {
            return
        }
        setupUserCompany()
    }

    override fun onAddressChanged() {
        if (activity == null || activity?.isFinishing == true) return
        if (_binding == null) return
        setupUserCompany()
    }

    /**
     * Clearing resp makes the response-driven rows inert until the next fetch, which happens on
     * resume. The displayed counts and level are left as they are until then.
     */
    override fun onCommunityChanged() {
        if (activity == null || activity?.isFinishing == true) return
        if (_binding == null) return
        resp = null
        setupUserCompany()
    }

    /**
     * Listeners, the notifier and the EventBus subscription are removed before _binding is
     * cleared. Any callback already queued still finds a null binding and returns.
     */
    override fun onDestroyView() {
        CommunityHelper.removeOnCommunityChangedListener(this)
        AddressHelper.removeAddressListener(this)
        if (null != notifier) {
            notifier?.unregister()
            notifier = null
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        _binding = null

        super.onDestroyView()
    }

    /**
     * Shared by the six function rows. The index distinguishes them through additionalIdentifier,
     * for example index 3 gives "itemClick_3", while eventName and eventNo stay the same.
     */
    fun trackItemClick(title: String, index: Int) {
        val event = ZlTrackEvent()
        event.title = title
        event.namespaceId = TaltevoApp.getBaseConfig().namespace
        event.eventName = "功能入口点击"
        event.eventEnName = "itemClick"
        event.eventNo = "6"
        event.eventType = UserBehaviorDetailEventType.COMMON_EVENT.code
        event.eventBigType = UserBehaviorDetailEventBigType.CLICK.code
        event.pageId = TRACK_PAGE_ID
        event.productFormType = UserBehaviorDetailProductFormType.OTHER.code
        event.additionalIdentifier = "itemClick_$index"
        ZlTrackSdk.get().track(event)
    }

    /**
     * Handles only the treasure request id paired with its own response type and returns true for
     * every response. Points and coupons show 0 when absent, and the level is resolved from
     * vipLevelText.
     */
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        hideProgress()
        if (request?.id == NET_ID_USER_TREASURE && response is GetUserTreasureForRuiAnRestResponse) {
            response.response?.let {
                // return@let leaves only the lambda, so a destroyed view skips the update and the
                // method still returns true.
                if (_binding == null) return@let
                resp = it
                binding.tvIntegral.text = (resp?.point ?: 0).toString()
                binding.tvCoupon.text = (resp?.coupon ?: 0).toString()

                val accountLevel = AccountLevel.fromLevel(resp?.vipLevelText)
                // Logged-out users and level texts that fromLevel cannot map both hide the level
                // badge and the upgrade row.
                if (!LogonHelper.isLoggedIn() || accountLevel == null) {
                    binding.tvMemberLevel.visibility = View.GONE
                    binding.layoutMemberLevelUpgrade.visibility = View.GONE
                } else {
                    ELog.e("eee", "level: $accountLevel")
                    // The three backgrounds receive accountLevel.code as their drawable level, so
                    // their appearance follows the code of the resolved level.
                    binding.layoutAccountLevel.background.level = accountLevel.code
                    binding.tvMemberLevel.text = accountLevel.description
                    binding.tvMemberLevel.background.level = accountLevel.code
                    binding.layoutMemberLevelUpgrade.background.level = accountLevel.code
                    // Every level except SILVER switches the card text to white and uses the light
                    // upgrade icon.
                    if (accountLevel.code != AccountLevel.SILVER.code) {
                        binding.tvAccount.setTextColor(Color.WHITE)
                        binding.tvMemberLevel.setTextColor(Color.WHITE)
                        binding.tvMemberLevelUpgrade.setTextColor(Color.WHITE)
                        binding.tvMemberLevelUpgrade.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.innoplus_ic_account_level_upgrade_light,
                            0,
                            0,
                            0
                        )
                    }
                    if (accountLevel.code == AccountLevel.BLACK_GOLD.code) {
                        val lgColors = intArrayOf(
                            Color.parseColor("#c18760"),
                            Color.parseColor("#cc8d62"),
                            Color.parseColor("#f8dfcc"),
                            Color.parseColor("#d29b6e"),
                            Color.parseColor("#ce9362")
                        )
                        val lgPos = floatArrayOf(0.0f, 0.32f, 0.58f, 0.82f, 1.0f)
                        // The gradient runs horizontally across textSize times the character
                        // count. For example, 14px text of 4 characters spans 56px. The five
                        // colors sit at stops 0 to 1, and CLAMP extends the edge colors beyond
                        // that span.
                        val lg = LinearGradient(
                            0f, 0f,
                            binding.tvMemberLevel.textSize * binding.tvMemberLevel.length(), 0f,
                            lgColors,
                            lgPos,
                            Shader.TileMode.CLAMP
                        )
                        binding.tvMemberLevel.paint.shader = lg
                        // Redraws the badge so the new shader takes effect.
                        binding.tvMemberLevel.invalidate()
                    }

                    binding.tvMemberLevel.visibility = View.VISIBLE
                    // 黑金卡和铂金卡隐藏升级按钮
                    binding.layoutMemberLevelUpgrade.visibility = if (accountLevel.code == AccountLevel.BLACK_GOLD.code || accountLevel.code == AccountLevel.PLATINUM.code)
                        View.GONE else View.VISIBLE
                }
            }
        }
        return true
    }

    /**
     * Hides progress and returns false without touching resp or the displayed values.
     */
    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        hideProgress()
        return false
    }

    /**
     * Progress appears only for a RUNNING treasure request while resp is null. Later refetches on
     * resume therefore run without a spinner. QUIT and DONE hide progress for any request.
     */
    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        when (state) {
            RestRequestBase.RestState.RUNNING -> {
                if (request?.id == NET_ID_USER_TREASURE) {
                    if (resp == null) {
                        showProgress()
                    }
                }
            }
            RestRequestBase.RestState.QUIT -> hideProgress()
            RestRequestBase.RestState.DONE -> hideProgress()
            else -> {}
        }
    }

    companion object {
        /**
         * Request id checked in onRestComplete and onRestStateChanged to match treasure callbacks.
         */
        private const val NET_ID_USER_TREASURE = 1

        /**
         * Page id sent with every tracking event from this screen.
         */
        private const val TRACK_PAGE_ID = "me"
    }
}
