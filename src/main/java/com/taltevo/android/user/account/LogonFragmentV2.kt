/*
 * Drives the sign-in screen. It decides which sign-in modes to offer from server settings,
 * switches the form between phone password, SMS code, password plus code, directory (AD) account
 * and WeChat, and sends the chosen request through LogonViewModel. Startup runs as a chain:
 * onViewCreated asks for the double-check setting. That result, or its QUIT state, asks for the
 * logon settings, whose result or QUIT state runs initLogonUi, which picks a mode through
 * initLogonMethod. The view model's isAdLogon and logonMethod LiveData hold the shared mode state,
 * and a change to either reruns switchLogonMethod, which rebuilds the form and the sign-in button.
 * Each request reports through a pair of state and Result LiveData. The phone and AD paths end in
 * onLogonResponse and WeChat ends in its own observer; both navigate on success or show the error.
 */
package com.taltevo.android.user.account

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.taltevo.aggregation.rest.aggregation.PersonGetUserRegisterSettingRestResponse
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.app.actions.EHAction
import com.taltevo.android.app.mmkv.AppMMKV
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragment
import com.taltevo.android.browser.oauth.UrlHandler
import com.taltevo.android.databinding.FragmentLogonBinding
import com.taltevo.android.developer.DeveloperOptionsActivity
import com.taltevo.android.events.user.LogonEvent
import com.taltevo.android.rest.user.GetAgreementProtocolRequest
import com.taltevo.android.sdk.share.tencent.wxapi.WXApi
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField
import com.taltevo.android.support.common.Vendor
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.user.account.event.AdminLogonVerificationCodeEvent
import com.taltevo.android.user.account.event.AdminLogonVerifiedEvent
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.account.utils.LogonColorUtils
import com.taltevo.android.user.account.viewmodel.LogonViewModel
import com.taltevo.android.user.account.widget.LinkCheckBox
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.utils.TintUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.vendor.saas.SaasPasswordForgottenActivity
import com.taltevo.android.vendor.saas.SaasSignUpActivity
import com.taltevo.android.volley.framwork.Request
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.service_agreement.GetProtocolUrlsRestResponse
import com.taltevo.rest.service_custom_protocol.ProtocolScopeDTO
import com.taltevo.rest.user.user.CheckWxAuthIsBindPhoneRestResponse
import com.taltevo.rest.user.user.GetUserRegisterSettingResponse
import com.taltevo.rest.user.user.WxAuthBindPhoneType
import com.taltevo.user.rest.user.GetUserLogonSettingsRestResponse
import com.taltevo.user.rest.user.GetUserRegisterSettingRestResponse
import com.taltevo.user.rest.user.SafetyGetDoubleCheckSettingRestResponse

import org.apache.commons.collections4.CollectionUtils
import org.eclipse.jetty.http.HttpException
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps separate drafts of account and password for the phone modes and the AD mode, so switching
 * between them restores what was typed in each.
 */
class LogonFragmentV2: BaseFragment() {
    /**
     * Request code for the region picker. onActivityResult accepts only a RESULT_OK reply that
     * carries data under this code.
     */
    internal val REQUEST_CODE_REGION = 101
    /**
     * Read from the arguments. When true, the close icon replaces the hang-out link, and a
     * successful sign-in restarts the app's launch activity instead of opening MainActivity and
     * finishing.
     */
    private var isFromTourist = false
    internal lateinit var viewBinding: FragmentLogonBinding

    /**
     * Router string from the arguments. It is passed unchanged to MainActivity, to the relaunch
     * intent and to the sign-up screen.
     */
    private var routerAfterLogin = ""
    // 上次编辑的手机号
    internal var editPhoneText: String? = null
    // 上次编辑的手机号密码
    private var editPhonePassword: String? = null
    // 上次编辑的AD账号
    internal var editAdText: String? = null
    // 上次编辑的AD账号密码
    private var editAdPassword: String? = null
    /**
     * True once a code has been sent in the current mode. It only decides between the "get" and
     * "retry" labels when the countdown ends, and it is reset whenever a code mode is entered.
     */
    internal var isSentVerificationCode = false
    /**
     * Length of the resend lock in milliseconds, so a sent code blocks the phone field and the
     * send button for 60 seconds.
     */
    private val _smsCountDown: Long = 60000
    /**
     * Time of the last code request in milliseconds. The value 0 means no countdown, because 0 +
     * 60000 always lies in the past.
     */
    internal var smsCodeRequestTime: Long = 0
    /**
     * Last EditText that gained focus, recorded by editTextFocusChangeListener. switchLogonMethod
     * moves its caret to the end of its text.
     */
    private var currentFocusEditText: EditText? = null
    /**
     * Built on the first SMS-code request and reused after that. The sign-in paths build a new
     * helper on every call instead.
     */
    private var pictureCodeVerifyHelper: PictureCodeVerifyHelper? = null
    internal val viewModel: LogonViewModel by viewModels()
    /**
     * Posts the half-second ticks that redraw the SMS countdown.
     */
    private val handler = Handler()

    // 是否启用手机号密码登录
    private var passwordLogonEnable = true
    // 是否启用手机号验证码登录
    private var vCodeLogonEnable = true
    // 是否启用微信登录
    private var wechatLogonEnable = true
    // 是否启用LDAP登陆
    private var ldapLogonEnable = false
    // 是否启用二次验证登陆
    private var doubleCheckEnable = false

    /**
     * Argument keys. KEY_LOGON_ROUTER also names the router extra on the relaunch intent after
     * sign-in.
     */
    companion object{
        const val KEY_FROM_TOURIST = "key_from_tourist"
        const val KEY_LOGON_ROUTER = "key_logon_router"

        /**
         * @param fromTourist [fromTourist] 是不是从游客态点过来的
         * @param routerAfterLogon [routerAfterLogon] 登录成功后根据这里的router参数进行页面跳转
         */
        @JvmStatic
        fun newInstance(fromTourist: Boolean, routerAfterLogon: String?): LogonFragmentV2 {
            // A null router is stored as is. parseArguments reads it back with a "" default, which
            // Bundle.getString also returns for a stored null, so routerAfterLogin stays non-null.
            val args = Bundle()
            args.putBoolean(KEY_FROM_TOURIST, fromTourist)
            args.putString(KEY_LOGON_ROUTER, routerAfterLogon)
            val fragment = LogonFragmentV2()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // viewBinding is lateinit, so any use of it before this assignment throws.
        viewBinding = FragmentLogonBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * The order matters. Arguments are parsed before initViews because initViews reads
     * isFromTourist, and every observer is attached before the first request so that its state and
     * result updates are seen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before any request is made. The same call is repeated after each failed sign-in.
        LogonHelper.offLine(context)
        parseArguments()
        initViews()
        initListeners()
        initObserves()
        initProtocolObserves()
        // Starts the settings chain. The result, or a QUIT state, leads to reqUserLogonSettings
        // and then to initLogonUi.
        viewModel.reqDoubleCheckSetting()
        //加载协议阅读模式
        viewModel.getProtocolSignMode_2()
        viewModel.listProtocolScopes()
        // The check is needed because EventBus throws if the same subscriber registers twice, and
        // onViewCreated can run again on this instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // Any network-state change re-requests the intranet-segment setting. The listener is
        // removed in onDestroyView.
        TaltevoApp.getNetHelper().addListener(netStateListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and replies without data leave the current region unchanged.
        if (requestCode == REQUEST_CODE_REGION && data != null && resultCode == Activity.RESULT_OK) {
            // The picked region arrives as JSON under "region_json" and replaces
            // viewModel.currentRegion before the label is updated.
            val region = data.getStringExtra("region_json")
            viewModel.currentRegion = GsonHelper.fromJson(region, RegionCodeDTO::class.java)
            viewBinding.tvRegionCode.text = viewModel.currentRegion?.regionCode
        }
    }

    /**
     * Releases what onViewCreated and initListeners registered. The WeChat receiver is
     * unregistered only while a context is still attached.
     */
    override fun onDestroyView() {
        TaltevoApp.getNetHelper().removeListener(netStateListener)

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .unregisterReceiver(wxLoginReceiver)
        }
        super.onDestroyView()
    }

    /**
     * Without arguments, isFromTourist stays false and routerAfterLogin keeps its initial value.
     */
    private fun parseArguments() {
        arguments?.let {
            this.isFromTourist = it.getBoolean(KEY_FROM_TOURIST, false)
            val router = it.getString(KEY_LOGON_ROUTER, "")
            this.routerAfterLogin = router
        }
    }

    private fun initViews(){
        activity?.window?.let {
            it.setBackgroundDrawable(null)
        }
        // The top padding equals the status-bar height, so the content starts below the status
        // bar.
        viewBinding.root.setPadding(
            0,
            DensityUtils.getStatusBarHeight(context),
            0,
            0
        )

        // Must run before any toDevOptions tap, because explosionField is lateinit.
        explosionField = ExplosionField.attach2Window(activity)
        if (isFromTourist) {
            viewBinding.ivClose.visibility = View.VISIBLE
            viewBinding.tvHangout.visibility = View.GONE
        } else {
            viewBinding.ivClose.visibility = View.GONE
            viewBinding.tvHangout.visibility = View.VISIBLE
        }

        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the drawable's
        // current bounds. That is why each tinted drawable gets explicit bounds before it is
        // applied.
        context?.let {
            var drawable = TintUtils.tintDrawable(
                ContextCompat.getDrawable(it, R.drawable.uikit_navigator_logon_back_btn_normal),
                ContextCompat.getColor(it, R.color.logon_back_icon_color)
            )
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            viewBinding.ivClose.background = drawable

            drawable = TintUtils.tintDrawable(
                ContextCompat.getDrawable(
                    it,
                    R.drawable.logon_visitor_next_white_botton
                ),
                ContextCompat.getColor(it, R.color.logon_hangout_text_color)
            )
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            viewBinding.tvHangout.setCompoundDrawables(null, null, drawable, null)
        }
        viewBinding.layoutImageLogo.imgLogo.setImageResource(R.drawable.ic_account_launcher)

        // Starts from the cached phone region. Only its code is filled here, and regionCode keeps
        // the DTO's default until a region is picked.
        viewModel.currentRegion = RegionCodeDTO().apply { code = UserInfoCache.getPhoneRegion() }
        viewModel.currentRegion?.let {
            viewBinding.tvRegionCode.text = LoginUtils.getRegionCodeDisplay(it.regionCode, it.code)
        }
        // Whether the region picker shows depends on the foreign-phone support flag. Each phone
        // mode repeats this call, because the AD mode hides the region layout.
        LoginUtils.configRegionPickerVisible(
            viewBinding.layoutRegionCode,
            viewBinding.ivPhone,
            TaltevoApp.getBaseConfig().isSupportForeignPhone
        )

        viewBinding.seePasswordToggleView.setEditText(viewBinding.etPassword)

        // Tints the hint's start icon to the hint's own text color.
        viewBinding.tvFreeVerificationCodeHint.let {
            val drawable = TintUtils.tintDrawable(
                it.compoundDrawables[0],
                it.currentTextColor
            )
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            it.setCompoundDrawables(drawable, null, null, null)
        }
        // measure(0, 0) measures with an unspecified spec, which gives the reset link its natural
        // width. That width becomes the start margin of the free-code hint, which shifts the hint
        // by the link's width.
        viewBinding.tvResetPassword2.run {
            this.measure(0, 0)
            viewBinding.tvFreeVerificationCodeHint.layoutParams.let { params ->
                if (params is ViewGroup.MarginLayoutParams) {
                    params.marginStart = this.measuredWidth
                }
            }
        }

        initProtocol()

        // The WeChat button is hidden for SaaS builds or when WXApi declines to show it.
        // initLogonUi can hide it later, but nothing in this class shows it again.
        viewBinding.ivWechatLogon.visibility = if(TaltevoApp.getBaseConfig().isSaas || !WXApi.isShowWechatLogin(TaltevoApp.getContext())) View.GONE else View.VISIBLE
        viewBinding.tvCopyright.text = Vendor.copyright()
        // The group references both the register prefix and the register link, so the visibility
        // set on it in the register-setting observer applies to both.
        viewBinding.groupRegister.setReferencedIds(
            intArrayOf(
                R.id.tv_register_prefix,
                R.id.tv_register
            )
        )
    }

    /**
     * Turns the HTML consent text into clickable protocol links. Each link's href becomes the
     * protocol key passed to onProtocolClicked, so a tap is handled in this class instead of
     * opening the href as a URL.
     */
    private fun initProtocol(){
        viewBinding.checkBoxProtocol.setCompoundDrawables(
            LogonColorUtils.getProtocolCheckDrawable(context),
            null,
            null,
            null
        )

        viewBinding.tvProtocol.run {
            // Html.fromHtml turns each anchor into a URLSpan. The transparent highlight avoids a
            // colored flash when a link is pressed.
            text = Html.fromHtml(getString(R.string.sign_up_checkbox_contract))
            movementMethod = LinkCheckBox.CustomLinkMovementMethod.getInstance()
            highlightColor = resources.getColor(android.R.color.transparent)
        }

        // Override link behavior
        if (viewBinding.tvProtocol.text is Spannable) {
            val length: Int = viewBinding.tvProtocol.text.length
            val spans: Array<out URLSpan> = (viewBinding.tvProtocol.text as Spannable).getSpans(
                0,
                length,
                URLSpan::class.java
            )
            // Copies the text and clears every span, including any styling from the HTML. Only the
            // click spans are then put back, at positions read from the original text, which the
            // TextView still holds until the final assignment.
            val style = SpannableStringBuilder(viewBinding.tvProtocol.text as Spannable)
            style.clearSpans()
            for (span in spans) {
                val url = span.url
                style.setSpan(
                    ProtocolUrlSpan(url),
                    (viewBinding.tvProtocol.text as Spannable).getSpanStart(span),
                    (viewBinding.tvProtocol.text as Spannable).getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            viewBinding.tvProtocol.text = style
        }
    }

    /**
     * Registered here and unregistered in onDestroyView. Any WeChat callback broadcast goes to
     * wxLoginReceiver.
     */
    private fun initListeners(){
        context?.let {
            LocalBroadcastManager.getInstance(it)
                .registerReceiver(wxLoginReceiver, IntentFilter(EHAction.EH_LOCAL_ACTION_WX_CALLBACK))
        }

        viewBinding.ivClose.setOnClickListener(mildClickListener)
        viewBinding.tvHangout.setOnClickListener(mildClickListener)
        // Each radio button only writes when it becomes checked. Unchecking writes nothing,
        // because checking the other button sets the new value.
        viewBinding.rbLogonByPhone.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.isAdLogon().value = false
            }
        }
        viewBinding.rbLogonByAd.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                viewModel.isAdLogon().value = true
            }
        }

        // All click targets share one listener, which tells them apart by view.
        viewBinding.tvPasswordLogon.setOnClickListener(mildClickListener)
        viewBinding.tvSmscodeLogon.setOnClickListener(mildClickListener)
        viewBinding.tvResetPassword.setOnClickListener(mildClickListener)
        viewBinding.tvResetPassword2.setOnClickListener(mildClickListener)
        viewBinding.layoutRegionCode.setOnClickListener(mildClickListener)
        viewBinding.ivEditPhone.setOnClickListener(mildClickListener)
        viewBinding.btnReqSmsCode.setOnClickListener(mildClickListener)
        viewBinding.btnSignIn.setOnClickListener(mildClickListener)
        viewBinding.ivWechatLogon.setOnClickListener(mildClickListener)
        viewBinding.tvRegister.setOnClickListener(mildClickListener)

        viewBinding.etPhone.onFocusChangeListener = editTextFocusChangeListener
        viewBinding.etPassword.onFocusChangeListener = editTextFocusChangeListener
        viewBinding.etVcode.onFocusChangeListener = editTextFocusChangeListener
        // The shared textWatcher is attached to all three fields. The password field also gets a
        // second watcher that saves drafts.
        viewBinding.etPhone.addTextChangedListener(textWatcher)
        viewBinding.etVcode.addTextChangedListener(textWatcher)
        viewBinding.etPassword.addTextChangedListener(textWatcher)
        viewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Saves the draft into the AD or phone slot according to the mode at the moment of the
            // edit. The switch methods restore the password after the mode has already changed, so
            // a restore writes back into the same slot.
            override fun afterTextChanged(s: Editable?) {
                // 保存编辑中的密码
                if (viewModel.isAdLogon().value == true) {
                    editAdPassword = s?.toString()
                } else {
                    editPhonePassword = s?.toString()
                }

            }
        })
        // 同步协议状态
        viewBinding.checkBoxProtocol.setOnCheckedChangeListener { buttonView, isChecked ->
            viewBinding.tvProtocol.isChecked = isChecked
        }

        // Mirrors the state of tvProtocol back into the separate checkbox. Sign-in reads only
        // tvProtocol.isChecked.
        viewBinding.tvProtocol.setOnCheckedChangeListener { buttonView, isChecked ->
            viewBinding.checkBoxProtocol.isChecked = isChecked
        }

        viewBinding.layoutImageLogo.imgLogo.setOnClickListener { v -> toDevOptions(v) }
        viewBinding.tvCopyright.setOnClickListener { v -> toDevOptions(v) }
    }

    private fun initObserves(){
        // A change to either mode LiveData rebuilds the form through switchLogonMethod.
        viewModel.isAdLogon().observe(viewLifecycleOwner) {
            switchLogonMethod()
        }
        viewModel.logonMethod.observe(viewLifecycleOwner) {
            switchLogonMethod()
        }
        // Several requests share restStateObserver: progress shows while RUNNING and hides in any
        // other state.
        viewModel.reqAgreementsStateLiveData.observe(viewLifecycleOwner, restStateObserver)
        // Only a successful GetProtocolUrlsRestResponse opens a page, using the URL for
        // viewModel.currentProtocol. Failures do nothing here.
        viewModel.reqAgreementsResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    if (it is GetProtocolUrlsRestResponse) {
                        val url = GetAgreementProtocolRequest.getProtocolUrl(
                            it.response,
                            viewModel.currentProtocol
                        )
                        UrlHandler.redirect(context, url)
                    }
                }
            }
        }
        viewModel.reqUserRegisterSettingStateLiveData.observe(viewLifecycleOwner, restStateObserver)
        viewModel.reqUserRegisterSettingResultLiveData.observe(viewLifecycleOwner){ result ->
            if (result.isSuccess) {
                result.getOrNull()?.let{
                    // Both response types expose the same settings object. Any other type, or a
                    // failed result, skips this block.
                    val response = when (it) {
                        is GetUserRegisterSettingRestResponse -> {
                            it.response
                        }
                        is PersonGetUserRegisterSettingRestResponse -> {
                            it.response
                        }
                        else->{
                            null
                        }
                    }
                    // The register group is hidden only when registNotAllowedFlag maps to TRUE.
                    // Otherwise it is shown.
                    viewBinding.groupRegister.visibility = if(TrueOrFalseFlag.fromCode(response?.registNotAllowedFlag)==TrueOrFalseFlag.TRUE) View.GONE else View.VISIBLE
                    response?.let {
                        // Action 1 opens sign-up and action 2 opens password reset. Any other
                        // action value only refreshes the register group, which is what the call
                        // from initLogonUi relies on.
                        when (viewModel.reqUserRegisterSettingAction) {
                            1 -> {
                                redirectToSignUp(response)
                            }
                            2 -> {
                                redirectToResetPassword(response)
                            }
                        }
                    }
                }
            }
        }
        viewModel.reqSendCodeForLogonAppStateLiveData.observe(viewLifecycleOwner, restStateObserver)
        // On success, marks the code as sent, starts the 60-second lock, which also clears the
        // code field, and shows a toast with the number including its region prefix.
        viewModel.reqSendCodeForLogonAppResultLiveData.observe(viewLifecycleOwner, Observer { result: Result<Any?> ->
            if (result.isSuccess) {
                isSentVerificationCode = true
                startSmsCountDown()
                ToastManager.showToastLong(
                    context,
                    getString(
                        R.string.vcode_has_send_to,
                        LoginUtils.getPhoneWithRegionCode(
                            viewModel.currentRegion?.regionCode, viewModel.currentRegion?.code,
                            viewBinding.etPhone.text.toString(),
                            TaltevoApp.getBaseConfig().isSupportForeignPhone
                        )
                    )
                )
            }
        })

        viewModel.reqSendCodeForLogonStateLiveData.observe(viewLifecycleOwner, restStateObserver)
        // Handled exactly like the other send-code result, so either request produces the same
        // countdown and toast.
        viewModel.reqSendCodeForLogonResultLiveData.observe(viewLifecycleOwner, Observer { result: Result<Any?> ->
            if (result.isSuccess) {
                isSentVerificationCode = true
                startSmsCountDown()
                ToastManager.showToastLong(
                    context,
                    getString(
                        R.string.vcode_has_send_to,
                        LoginUtils.getPhoneWithRegionCode(
                            viewModel.currentRegion?.regionCode, viewModel.currentRegion?.code,
                            viewBinding.etPhone.text.toString(),
                            TaltevoApp.getBaseConfig().isSupportForeignPhone
                        )
                    )
                )
            }
        })
        // QUIT also moves on to the logon settings, so startup continues even when this request
        // stops without a result.
        viewModel.reqDoubleCheckSettingStateLiveData.observe(viewLifecycleOwner){
            when (it) {
                RestRequestBase.RestState.QUIT -> {
                    viewModel.reqUserLogonSettings()
                }
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                else->{
                    hideProgress()
                }
            }
        }
        // The logon settings are requested whether or not this succeeds. doubleCheckEnable turns
        // true only when a SafetyGetDoubleCheckSettingRestResponse reports a status equal to
        // TRUE's code.
        viewModel.reqDoubleCheckSettingResultLiveData.observe(viewLifecycleOwner){ result ->
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    if (it is SafetyGetDoubleCheckSettingRestResponse) {
                        val status = it.response?.status
                        doubleCheckEnable = TrueOrFalseFlag.TRUE.code == status
                    }
                }
            }
            viewModel.reqUserLogonSettings()
        }
        // QUIT hides the progress and builds the UI with whatever flags are current. States other
        // than DONE, RUNNING and QUIT leave the progress as it is.
        viewModel.reqUserLogonSettingsStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                RestRequestBase.RestState.DONE -> {
                    hideProgress()
                }
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                RestRequestBase.RestState.QUIT -> {
                    hideProgress()
                    initLogonUi()
                }
                else -> {
                }
            }
        }
        // After a success, each flag becomes true only when its code equals TRUE's code. After a
        // failure the defaults are kept: password, code and WeChat on, LDAP off. initLogonUi runs
        // in both cases.
        viewModel.reqUserLogonSettingsResultLiveData.observe(viewLifecycleOwner){ result ->
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    if (it is GetUserLogonSettingsRestResponse) {
                        it.response?.let {
                            passwordLogonEnable = TrueOrFalseFlag.TRUE.code == it.passwordLogonFlag
                            vCodeLogonEnable = TrueOrFalseFlag.TRUE.code == it.verifycodeLogonFlag
                            wechatLogonEnable = TrueOrFalseFlag.TRUE.code == it.wxLogonFlag
                            ldapLogonEnable = TrueOrFalseFlag.TRUE.code == it.showLdapLogonFlag
                        }
                    }
                }
            }
            initLogonUi()
        }
        viewModel.intranetSegmentEnable.observe(viewLifecycleOwner,
            IntranetSegmentObserver(viewModel, this))

        // All three sign-in requests share logonRequestStateObserver. Each result is tagged with a
        // Type whose number matches the logonMethod it came from.
        viewModel.reqVerifyCodeForAppLogonStateLiveData.observe(viewLifecycleOwner, logonRequestStateObserver)
        viewModel.reqVerifyCodeForAppLogonResultLiveData.observe(viewLifecycleOwner) { result ->
            onLogonResponse(result, Type.SMS_CODE)
        }

        viewModel.reqLogonStateLiveData.observe(viewLifecycleOwner, logonRequestStateObserver)
        viewModel.reqLogonResultLiveData.observe(viewLifecycleOwner){ result ->
            onLogonResponse(result, Type.PASSWORD)
        }

        viewModel.reqLogonByCodeAndPasswordStateLiveData.observe(viewLifecycleOwner, logonRequestStateObserver)
        viewModel.reqLogonByCodeAndPasswordResultLiveData.observe(viewLifecycleOwner){ result ->
            onLogonResponse(result, Type.DOUBLE_CHECK)
        }

        viewModel.reqWechatAuthStateLiveData.observe(viewLifecycleOwner){
            if (it == RestRequestBase.RestState.RUNNING) {
                showProgress(getString(R.string.get_wx_auth))
            } else {
                hideProgress()
            }
        }

        viewModel.reqWechatAuthResultLiveData.observe(viewLifecycleOwner){ result ->
            if (result.isSuccess) {
                val response = result.getOrNull()
                ToastManager.show(context, R.string.wx_auth_suc)
                // Every successful auth stores true under "initial_failed" in AppMMKV before the
                // bind check.
                AppMMKV.mMMKV.encode("initial_failed", true)

                // The cast assumes the success value is a CheckWxAuthIsBindPhoneRestResponse. Any
                // other type throws ClassCastException here.
                val checkWxAuthIsBindPhone = (response as CheckWxAuthIsBindPhoneRestResponse).response
                val bindType = WxAuthBindPhoneType.fromCode(checkWxAuthIsBindPhone.bindType)
                // A bound account is treated as signed in only if LogonHelper confirms it. Any
                // other bind type sends the uid to BindPhoneActivity to bind a phone first.
                if (bindType == WxAuthBindPhoneType.BIND) {
                    if (!LogonHelper.isLoggedIn()) {
                        showWarningTopTip(getStaticString(R.string.sign_in_failed))
                        return@observe
                    }
                    EventBus.getDefault().post(LogonEvent(3))

                    // For a tourist, the app's launch activity is restarted in a cleared task with
                    // the router as an extra. If no launch intent exists, nothing happens and this
                    // activity stays open.
                    activity?.let {
                        if (isFromTourist) {
                            val packageManager: PackageManager = it.getPackageManager()
                            val launchIntent =
                                packageManager.getLaunchIntentForPackage(it.packageName)
                            if (launchIntent != null) {
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                launchIntent.putExtra(
                                    KEY_LOGON_ROUTER,
                                    routerAfterLogin
                                )
                                startActivity(launchIntent)
                            }
                        } else {
                            MainActivity.actionByLogon(context, routerAfterLogin)
                            it.finish()
                        }
                    }
                } else {
                    BindPhoneActivity.actionActivity(
                        context,
                        checkWxAuthIsBindPhone.uid,
                        isFromTourist
                    )
                }
            } else {
                // Only an HttpException supplies a status and reason. Any other exception leaves
                // httpCode at 0 and the default text, so the warning-tip branch runs.
                var httpCode: Int = 0
                var errorText: String = ""
                result.exceptionOrNull()?.let { e->
                    if(e is HttpException){
                        httpCode = e.status
                        errorText = e.reason
                    }
                }
                if (httpCode == 500010) {
                    showRenewPasswordAlert()
                } else {
                    showWarningTopTip(errorText)
                }
                LogonHelper.offLine(context)
            }
        }
    }

    private fun initProtocolObserves(){
        viewModel.protocolSignMode.observe(viewLifecycleOwner) { mode: String ->
            if ("quickly" == mode) {
                viewBinding.layoutProtocol.visibility = View.VISIBLE
            } else if ("general" == mode) {
                viewBinding.layoutProtocol.visibility = View.GONE
                viewBinding.checkBoxProtocol.isChecked = false
            }
        }
        // A non-empty list replaces the text built in initProtocol with generated text and links.
        // A null or empty list keeps the HTML version.
        viewModel.listProtocolScopesResultLiveData.observe(viewLifecycleOwner) { listScopes: List<ProtocolScopeDTO?>? ->
            if (CollectionUtils.isNotEmpty(listScopes)) {
                viewBinding.tvProtocol.text = LoginUtils.generateProtocolCheckText(
                    TaltevoApp.getString(R.string.sign_in_protocol), listScopes,
                    ContextCompat.getColor(
                        TaltevoApp.getContext(),
                        R.color.logon_protocol_link_text_color
                    )
                )
            }
        }
    }

    /**
     * The first matching case wins. Example: with code login on and double check on, the second
     * case sets mode 3. With code login off, double check off and password on, mode 1 is used.
     * When code login is on and double check is off, the current logonMethod value is kept. If
     * nothing is enabled, the mode is not touched.
     */
    private fun initLogonMethod(){
        if (vCodeLogonEnable && !doubleCheckEnable) {
            switchLogonMethod()
        } else if (doubleCheckEnable) {
            viewModel.isAdLogon().value = false
            viewModel.logonMethod.value = 3
        } else if (passwordLogonEnable) {
            viewModel.isAdLogon().value = false
            viewModel.logonMethod.value = 1
        } else if (ldapLogonEnable) {
            viewModel.isAdLogon().value = true
        }
    }

    private fun initLogonUi() {
        // Returns early when the fragment is detached or finishing, because both settings
        // observers can call this method.
        if (!isAdded || isFinishing) {
            return
        }
        viewModel.reqIntranetSegmentSetting()
        viewModel.reqUserRegisterSetting()

        val previousLogonAccount: String? = UserInfoCache.getAccount()
        // Method 2 means the last sign-in used an AD account, so the cached account fills the AD
        // draft. Any other value fills the phone draft.
        when (UserInfoCache.getLogonMethod()) {
            // 上次使用AD账号登录
            2 -> {
                editAdText = previousLogonAccount
            }
            else -> {
                editPhoneText = previousLogonAccount
            }
        }

        // The type switch shows only when LDAP is on and at least one phone mode is on. For
        // example, password on with LDAP off hides it.
        viewBinding.rgLogonType.visibility =
            if ((!passwordLogonEnable && !vCodeLogonEnable && !doubleCheckEnable) || !ldapLogonEnable) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the space of the hidden link in the layout.
        viewBinding.tvPasswordLogon.visibility = if (passwordLogonEnable) View.VISIBLE else View.INVISIBLE
        viewBinding.tvSmscodeLogon.visibility = if (vCodeLogonEnable) View.VISIBLE else View.INVISIBLE
        // This can only hide the WeChat button. The earlier SaaS and WXApi check still applies.
        if (!wechatLogonEnable) {
            viewBinding.ivWechatLogon.visibility = View.GONE
        }
        initLogonMethod()
    }

    /**
     * Resets the typefaces and all three action layouts first, then bolds and fills only the
     * active mode.
     */
    internal fun switchLogonMethod() {
        viewBinding.rbLogonByPhone.typeface = Typeface.DEFAULT
        viewBinding.rbLogonByAd.typeface = Typeface.DEFAULT
        viewBinding.layoutActionForPasswordLogon.visibility = View.GONE
        viewBinding.layoutActionForSmscodeLogon.visibility = View.GONE
        viewBinding.layoutActionForDoubleCheckLogon.visibility = View.GONE

        if (viewModel.isAdLogon().value == true) {
            viewBinding.rbLogonByAd.typeface = Typeface.DEFAULT_BOLD
            switchToAdLogon()
        } else {
            viewBinding.rbLogonByPhone.typeface = Typeface.DEFAULT_BOLD
            // 0: 验证码登录, 1: 密码登录, 3: 密码加验证码登录
            when (viewModel.logonMethod.value) {
                0 -> {
                    switchToSmsCodeLogon()
                }
                1 -> {
                    switchToPasswordLogon()
                }
                3 -> {
                    switchToPasswordAndSmsCodeLogon()
                }
            }
        }

        // Only a visible field is touched, so a field hidden by the new mode keeps its caret where
        // it was.
        if (currentFocusEditText?.visibility == View.VISIBLE) {
            currentFocusEditText?.let { editText ->
                // 将光标跟随文本末尾
                if (editText.text != null) {
                    editText.setSelection(editText.text!!.length)
                }
            }
        }
        updateLogonButton()
        changLogonMethodAnim()
    }
    private fun switchToPasswordLogon() {
        viewBinding.layoutPasswordInput.visibility = View.VISIBLE
        viewBinding.layoutSmsCodeInput.visibility = View.GONE
        viewBinding.layoutActionForPasswordLogon.visibility = View.VISIBLE

        viewBinding.ivPhone.setImageResource(R.drawable.logon_cellphone_number_icon)
        // phoneTextWatcher is detached while the draft is restored, so loading the text does not
        // trigger it. The shared content watcher stays attached and still sees the change.
        viewBinding.etPhone.removeTextChangedListener(phoneTextWatcher)
        viewBinding.etPhone.setText(editPhoneText)
        viewBinding.etPhone.setHint(getString(R.string.sign_up_no_phone))
        viewBinding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
        viewBinding.etPhone.addTextChangedListener(phoneTextWatcher)
        viewBinding.etPassword.setText(editPhonePassword)

        LoginUtils.configRegionPickerVisible(
            viewBinding.layoutRegionCode,
            viewBinding.ivPhone,
            TaltevoApp.getBaseConfig().isSupportForeignPhone
        )
    }

    /**
     * Clears the countdown state. A tick still queued from an earlier countdown computes 0 + 60000
     * - now, which is below 0, so it re-enables the controls and stops.
     */
    private fun switchToSmsCodeLogon() {
        viewBinding.layoutPasswordInput.visibility = View.GONE
        viewBinding.layoutSmsCodeInput.visibility = View.VISIBLE
        viewBinding.layoutActionForSmscodeLogon.visibility = View.VISIBLE

        this.isSentVerificationCode = false
        this.smsCodeRequestTime = 0
        viewBinding.etVcode.setText("")

        viewBinding.ivPhone.setImageResource(R.drawable.logon_cellphone_number_icon)
        viewBinding.etPhone.removeTextChangedListener(phoneTextWatcher)
        viewBinding.etPhone.setText(editPhoneText)
        viewBinding.etPhone.setHint(getString(R.string.sign_up_no_phone))
        viewBinding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
        viewBinding.etPhone.addTextChangedListener(phoneTextWatcher)
        viewBinding.etPassword.setText(editPhonePassword)

        viewBinding.btnReqSmsCode.setText(R.string.vcode_get)
        // Enabled from the stored phone draft, not from the text now in the field.
        viewBinding.btnReqSmsCode.isEnabled = !Utils.isNullString(editPhoneText)
        LoginUtils.configRegionPickerVisible(
            viewBinding.layoutRegionCode,
            viewBinding.ivPhone,
            TaltevoApp.getBaseConfig().isSupportForeignPhone
        )
    }

    private fun switchToPasswordAndSmsCodeLogon() {
        viewBinding.layoutPasswordInput.visibility = View.VISIBLE
        viewBinding.layoutActionForDoubleCheckLogon.visibility = View.VISIBLE
        // When the intranet segment is on, the code input is hidden and the free-code hint is
        // shown instead. updateLogonButton then accepts an empty code.
        if (viewModel.intranetSegmentEnable.value == true) {
            viewBinding.layoutSmsCodeInput.visibility = View.GONE
            viewBinding.tvFreeVerificationCodeHint.visibility = View.VISIBLE
        } else {
            viewBinding.layoutSmsCodeInput.visibility = View.VISIBLE
            viewBinding.tvFreeVerificationCodeHint.visibility = View.GONE
        }

        this.isSentVerificationCode = false
        this.smsCodeRequestTime = 0
        viewBinding.ivPhone.setImageResource(R.drawable.logon_cellphone_number_icon)
        viewBinding.etPhone.removeTextChangedListener(phoneTextWatcher)
        viewBinding.etPhone.setText(editPhoneText)
        viewBinding.etPhone.setHint(getString(R.string.sign_up_no_phone))
        viewBinding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
        viewBinding.etPhone.addTextChangedListener(phoneTextWatcher)
        viewBinding.etPassword.setText(editPhonePassword)
        viewBinding.etVcode.setText("")

        viewBinding.btnReqSmsCode.setText(R.string.vcode_get)
        viewBinding.btnReqSmsCode.isEnabled = !Utils.isNullString(editPhoneText)
        LoginUtils.configRegionPickerVisible(
            viewBinding.layoutRegionCode,
            viewBinding.ivPhone,
            TaltevoApp.getBaseConfig().isSupportForeignPhone
        )
    }

    /**
     * The action layouts stay hidden because switchLogonMethod already hid them. The phone field
     * becomes plain text and holds the AD draft.
     */
    private fun switchToAdLogon() {
        // 隐藏区号和验证码框
        viewBinding.layoutPasswordInput.visibility = View.VISIBLE
        viewBinding.layoutSmsCodeInput.visibility = View.GONE
        viewBinding.layoutRegionCode.visibility = View.GONE

        viewBinding.ivPhone.setImageResource(R.drawable.login_account_icon)
        viewBinding.ivPhone.visibility = View.VISIBLE
        viewBinding.etPhone.removeTextChangedListener(phoneTextWatcher)
        viewBinding.etPhone.setText(editAdText)
        viewBinding.etPhone.setHint(getString(R.string.sign_in_username_hint))
        viewBinding.etPhone.inputType = InputType.TYPE_CLASS_TEXT
        viewBinding.etPhone.addTextChangedListener(phoneTextWatcher)
        viewBinding.etPassword.setText(editAdPassword)
    }

    /**
     * Example: a code sent at 10000 ms and checked at 25300 ms leaves 10000 + 60000 - 25300 =
     * 44700 ms, so the button shows "44s".
     */
    internal fun updateSmsCodeButton() {
        if (isFinishing) {
            return
        }
        val msDiff = smsCodeRequestTime + _smsCountDown - System.currentTimeMillis()
        if (msDiff > 0) {
            viewBinding.layoutRegionCode.isEnabled = false
            viewBinding.etPhone.isEnabled = false
            viewBinding.ivEditPhone.visibility = View.VISIBLE
            viewBinding.btnReqSmsCode.text = (msDiff / 1000).toString() + "s"
            viewBinding.btnReqSmsCode.isEnabled = false
            // Each tick schedules the next one in 500 ms until the time runs out. The check at the
            // top stops the loop once the host is finishing.
            handler.postDelayed({ updateSmsCodeButton() }, 500)
        } else {
            viewBinding.layoutRegionCode.isEnabled = true
            viewBinding.etPhone.isEnabled = true
            viewBinding.ivEditPhone.visibility = View.GONE
            viewBinding.btnReqSmsCode.isEnabled = true
            viewBinding.btnReqSmsCode.setText(if (isSentVerificationCode) R.string.vcode_retry else R.string.vcode_get)
        }
    }

    /**
     * State 0 is set while a required field is empty and state 1 once the inputs are complete for
     * the current mode.
     */
    internal fun updateLogonButton() {
        val phoneNumber = viewBinding.etPhone.text.toString()
        val password = viewBinding.etPassword.text.toString()
        val vCode = viewBinding.etVcode.text.toString()
        if (viewModel.isAdLogon().value == true) {
            if (Utils.isNullString(phoneNumber) ||
                Utils.isNullString(password)
            ) {
                viewBinding.btnSignIn.updateState(0)
            } else {
                viewBinding.btnSignIn.updateState(1)
            }
        } else {
            when (viewModel.logonMethod.value) {
                1 -> {
                    if (Utils.isNullString(phoneNumber)) {
                        viewBinding.btnSignIn.updateState(0)
                    } else if (StaticUtils.isDebuggable() || !Utils.isNullString(password)) {
                        viewBinding.btnSignIn.updateState(1)
                    } else {
                        viewBinding.btnSignIn.updateState(0)
                    }
                }
                0 -> {
                    if (Utils.isNullString(phoneNumber) || Utils.isNullString(
                            vCode
                        )
                    ) {
                        viewBinding.btnSignIn.updateState(0)
                    } else {
                        viewBinding.btnSignIn.updateState(1)
                    }
                }
                3 -> {
                    // Mode 3 needs phone and password plus either a code or an enabled intranet
                    // segment. For example, with an empty code and the segment on, the state is 1.
                    if (Utils.isNullString(phoneNumber)
                        || Utils.isNullString(password)
                        || !(!Utils.isNullString(vCode) ||
                                viewModel.intranetSegmentEnable.value == true)
                    ) {
                        viewBinding.btnSignIn.updateState(0)
                    } else {
                        viewBinding.btnSignIn.updateState(1)
                    }
                }
            }
        }
    }

    /**
     * Clears the old code and stamps the send time before the first tick, so the countdown starts
     * at 59 or 60 seconds.
     */
    private fun startSmsCountDown() {
        viewBinding.etVcode.setText("")
        smsCodeRequestTime = System.currentTimeMillis()
        updateSmsCodeButton()
    }

    /**
     * Cannot be dismissed by tapping outside. The positive button re-requests the register
     * settings, and what opens next depends on the view model's stored action value.
     */
    private fun showRenewPasswordAlert() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.password_safety_dialog_title))
            .setMessage(getString(R.string.password_expired_dialog_message))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.password_reset_now) { _, _ ->
                viewModel.reqUserRegisterSetting()
            }
            .setCancelable(false)
            .show()
    }

    private fun fillInPassword() {
        if (!StaticUtils.isDebuggable()) return
        if (Utils.isNullString(viewBinding.etPhone.text.toString())) return
        if (!Utils.isNullString(viewBinding.etPassword.text.toString())) return
        viewBinding.etPassword.setText("123456")
    }

    /**
     * Hides the keyboard, then hands the dispatch block to LoginUtils.verifyPrivacyAndContinue
     * along with the consent state and protocol data.
     */
    internal fun logon() {
        hideSoftInputFromWindow()
        fillInPassword()
        LoginUtils.verifyPrivacyAndContinue(
            context, viewBinding.tvProtocol.isChecked,
            viewModel.protocolSignModeResponse.value,
            viewModel.listProtocolScopesResultLiveData.value
        ) {
            // Marks consent as given before choosing the request for the current mode. AD and mode
            // 1 share the picture-code path.
            viewBinding.tvProtocol.isChecked = true
            if (viewModel.isAdLogon().value == true) {
                logonByPasswordOrAd()
            } else {
                when (viewModel.logonMethod.value) {
                    1 -> {
                        logonByPasswordOrAd()
                    }
                    0 -> {
                        val identifier = viewBinding.etPhone.text.toString()
                        val vCode = viewBinding.etVcode.text.toString()
                        viewModel.reqVerifyCodeForAppLogon(
                            identifier,
                            vCode
                        )
                    }
                    3 -> {
                        logonByVCodeAndPassword()
                    }
                }
            }
        }
    }

    /**
     * Only an explicit false sends directly. A null or true segment value goes through
     * picture-code verification first.
     */
    private fun logonByVCodeAndPassword() {
        val identifier = viewBinding.etPhone.text.toString()
        val password = viewBinding.etPassword.text.toString()
        val vCode = viewBinding.etVcode.text.toString()
        val intranetSegmentEnable: Boolean? = viewModel.intranetSegmentEnable.value
        if (intranetSegmentEnable == false) {
            viewModel.reqLogonByCodeAndPassword(identifier, password, vCode)
        } else {
            // The phone number, password and code are captured before verification, so edits made
            // during the check do not change the request.
            PictureCodeVerifyHelper(context, object : PicCodeVerifyCallback() {
                override fun verifiedSuccess() {
                    viewModel.reqLogonByCodeAndPassword(
                        identifier,
                        password,
                        vCode
                    )
                }
            }).verify(LoginUtils.getRegionCode(viewModel.currentRegion?.code), identifier)
        }
    }

    /**
     * Always goes through picture-code verification. verificationCode is null for a normal sign-in
     * and carries the code from AdminLogonVerificationCodeEvent on a retry.
     */
    private fun logonByPasswordOrAd(verificationCode: String? = null) {
        val identifier = viewBinding.etPhone.text.toString()
        val password = viewBinding.etPassword.text.toString()
        PictureCodeVerifyHelper(context, object : PicCodeVerifyCallback() {
            override fun verifiedSuccess() {
                viewModel.reqLogon(
                    identifier,
                    password,
                    verificationCode
                )
            }
        }).verify(LoginUtils.getRegionCode(viewModel.currentRegion?.code), identifier)
    }

    /**
     * Forwards progress and request execution to the fragment. The empty verifiedSuccess is
     * replaced at each use.
     */
    private open inner class PicCodeVerifyCallback : PictureCodeVerifyHelper.Callback {
        override fun showProgress() {
            this@LogonFragmentV2.showProgress()
        }

        override fun hideProgress() {
            this@LogonFragmentV2.hideProgress()
        }

        override fun executeRequest(request: Request<*>) {
            this@LogonFragmentV2.executeRequest(request)
        }

        override fun verifiedSuccess() {

        }

    }

    /**
     * Uses the same consent check as logon, then starts WeChat auth, whose result reaches the
     * reqWechatAuthResultLiveData observer.
     */
    internal fun logonByWeChat() {
        LoginUtils.verifyPrivacyAndContinue(
            context,
            viewBinding.tvProtocol.isChecked,
            viewModel.protocolSignModeResponse.value,
            viewModel.listProtocolScopesResultLiveData.value
        ) {
            viewBinding.tvProtocol.isChecked = true
            viewModel.wechatLogon()
        }
    }

    /**
     * SaaS builds use a separate sign-up screen. Both screens receive the password rule, the
     * notice text, doubleCheckEnable and the router.
     */
    fun redirectToSignUp(response: GetUserRegisterSettingResponse) {
        if(TaltevoApp.getBaseConfig().isSaas){
            SaasSignUpActivity.startActivity(
                context,
                response.passwordRegex,
                response.passwordNoticeMsg,
                doubleCheckEnable,
                routerAfterLogin
            )
        }else{
            SignUpActivity.actionActivity(
                context,
                response.passwordRegex,
                response.passwordNoticeMsg,
                doubleCheckEnable,
                routerAfterLogin
            )
        }
    }

    /**
     * SaaS builds use a separate reset screen. Both receive only the password rule and the notice
     * text.
     */
    fun redirectToResetPassword(response: GetUserRegisterSettingResponse) {
        if(TaltevoApp.getBaseConfig().isSaas){
            SaasPasswordForgottenActivity.actionActivity(
                context,
                response.passwordRegex,
                response.passwordNoticeMsg
            )
        }else{
            PasswordForgottenActivity.actionActivity(
                context,
                response.passwordRegex,
                response.passwordNoticeMsg
            )
        }
    }

    private fun toDevOptions(v: View) {
        if (++showPaintedEggshell >= 5) {
            showPaintedEggshell = 0
            explosionField.explode(v,
                { DeveloperOptionsActivity.action(context) }
            )
        }
    }

    internal fun onReqSmsCodeClick() {
        hideSoftInputFromWindow()
        val identifier = viewBinding.etPhone.text.toString()
        // The code request stops here on an empty number and shows the missing-number tip.
        if (TextUtils.isEmpty(identifier)) {
            showWarningTopTip(getStaticString(R.string.sign_up_no_phone))
            return
        }
        // The phone check uses the region text shown on screen. Verification uses the code of
        // viewModel.currentRegion.
        val regionCode = viewBinding.tvRegionCode.text.toString()
        if (!LoginUtils.checkPhone(activity, regionCode, identifier)) {
            return
        }
        // Built once, so its callback reads the phone number and logonMethod at the time of
        // success, not the values from the first tap. Mode 3 requests the double-check code; any
        // other mode requests the plain sign-in code.
        if (pictureCodeVerifyHelper == null) {
            pictureCodeVerifyHelper = PictureCodeVerifyHelper(context,
                object : PicCodeVerifyCallback() {
                    override fun verifiedSuccess() {
                        val mobile = viewBinding.etPhone.text.toString()
                        when (viewModel.logonMethod.value) {
                            3 -> {
                                viewModel.reqSendCodeForDoubleCheckLogon(mobile)
                            }
                            else -> {
                                viewModel.reqSendCodeForLogon(mobile)
                            }
                        }
                    }
                }
            )
        }
        pictureCodeVerifyHelper?.verify(
            LoginUtils.getRegionCode(viewModel.currentRegion?.code),
            identifier
        )
    }

    /**
     * The type selects the failure handling. A success still counts as a failure unless
     * LogonHelper reports a signed-in user.
     */
    private fun onLogonResponse(result: Result<Any?>, type: Int) {
        if (result.isSuccess) {
            if (!LogonHelper.isLoggedIn()) {
                showWarningTopTip(getStaticString(R.string.sign_in_failed))
                EventBus.getDefault().post(
                    AdminLogonVerifiedEvent(
                        false,
                        getStaticString(R.string.sign_in_failed)
                    )
                )
                return
            }
            // Admin-verification listeners hear the outcome on every path: true here, false on the
            // failure paths.
            EventBus.getDefault().post(
                AdminLogonVerifiedEvent(
                    true
                )
            )
            viewBinding.btnSignIn.updateState(1)
            EventBus.getDefault().post(LogonEvent(3))
            // Navigation works as in the WeChat observer: tourists restart the launch activity
            // with the router, others open MainActivity and finish this activity.
            activity?.let {
                if (isFromTourist) {
                    val packageManager: PackageManager = it.packageManager
                    val launchIntent = packageManager.getLaunchIntentForPackage(it.packageName)
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        launchIntent.putExtra(
                            KEY_LOGON_ROUTER,
                            routerAfterLogin
                        )
                        startActivity(launchIntent)
                    }
                } else {
                    MainActivity.actionByLogon(context, routerAfterLogin)
                    it.finish()
                }
            }
        } else {
            // Only an HttpException fills the status and reason. Any other exception leaves the
            // defaults, which lead to the generic warning branch.
            var httpCode: Int = 0
            var errorText: String = ""

            result.exceptionOrNull()?.let { e->
                if(e is HttpException){
                    httpCode = e.status
                    errorText = e.reason
                }
            }
            when (type) {
                // For code-based sign-ins, status 500010 shows the renew-password dialog instead
                // of the tip. Both cases go offline and set the button back to state 1.
                Type.SMS_CODE, Type.DOUBLE_CHECK -> {
                    if (httpCode == 500010) {
                        showRenewPasswordAlert()
                    } else {
                        showWarningTopTip(errorText)
                    }
                    LogonHelper.offLine(context)
                    viewBinding.btnSignIn.updateState(1)
                }
                Type.PASSWORD -> {
                    if (httpCode == 500010) {
                        LogonHelper.offLine(context)
                        showRenewPasswordAlert()
                        viewBinding.btnSignIn.updateState(1)
                    } else if (httpCode == 600013) {
                        context?.let {
                            AdminLogonVerificationActivity.actionActivity(
                                it,
                                LoginUtils.getRegionCode(
                                    viewModel.currentRegion?.code
                                ),
                                viewBinding.etPhone.text.toString()
                            )
                        }
                    } else {
                        LogonHelper.offLine(context)
                        showWarningTopTip(errorText)
                        viewBinding.btnSignIn.updateState(1)
                    }
                    // Posted after every password failure branch, including the one that opens
                    // admin verification.
                    EventBus.getDefault().post(AdminLogonVerifiedEvent(false, errorText))
                }
            }
        }
    }

    /**
     * The values are the same numbers used in viewModel.logonMethod, so a result's tag matches the
     * mode that sent it.
     */
    private object Type {
        const val SMS_CODE = 0
        const val PASSWORD = 1
        const val DOUBLE_CHECK = 3
    }

    /**
     * Delivered on the main thread. It is ignored once the host is finishing, and otherwise
     * repeats the password or AD sign-in with the received code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminLogonVerificationCodeEvent(event: AdminLogonVerificationCodeEvent) {
        if (isFinishing) {
            return
        }
        logonByPasswordOrAd(event.getCode())
    }

    private var showPaintedEggshell: Int = 0
    private lateinit var explosionField: ExplosionField

    /**
     * Uses the cached agreements result when it holds a response and opens the page right away.
     * Otherwise it requests the agreements, and the result observer opens the page for
     * viewModel.currentProtocol.
     */
    private fun onProtocolClicked(protocol: String) {
        val result = viewModel.reqAgreementsResultLiveData.value
        result?.getOrNull()?.let {protocolUrlResponse->
            if(protocolUrlResponse is GetProtocolUrlsRestResponse){
                if(protocolUrlResponse.response!=null){
                    val url = GetAgreementProtocolRequest.getProtocolUrl(
                        protocolUrlResponse.response,
                        protocol
                    )
                    UrlHandler.redirect(context, url)
                    return
                }
            }
        }
        viewModel.reqAgreements(protocol)
    }

    private fun changLogonMethodAnim(){
    }

    /**
     * Shows progress only while RUNNING and hides it for every other state.
     */
    private val restStateObserver = object : Observer<RestState>{
        override fun onChanged(state: RestState) {
            when(state){
                RestState.RUNNING ->{
                    showProgress()
                }
                else->{
                    hideProgress()
                }
            }
        }
    }

    /**
     * Carries the protocol key taken from the original href and draws the link underlined in the
     * protocol link color.
     */
    private inner class ProtocolUrlSpan(private val protocol: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            onProtocolClicked(protocol)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = ContextCompat.getColor(
                TaltevoApp.getContext(),
                R.color.logon_protocol_link_text_color
            )
            ds.isUnderlineText = true
        }
    }

    /**
     * The helpers are created on first use, which happens in initListeners or in the mode
     * switches, and each receives this fragment.
     */
    private val phoneTextWatcher by lazy{
        PhoneTextWatcher(this)
    }
    private val textWatcher by lazy{
        ContentTextWatcher(this)
    }
    private val wxLoginReceiver by lazy{
        WxLoginReceiver(this)
    }
    private val mildClickListener by lazy{
        MildClickListener(this)
    }

    private val logonRequestStateObserver: Observer<RestState> by lazy {
        LogonRequestStateObserver(this)
    }
    /**
     * Records only gains of focus, so currentFocusEditText keeps the last focused field after
     * focus is lost.
     */
    private val editTextFocusChangeListener: View.OnFocusChangeListener by lazy {
        View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus && v is EditText) {
                currentFocusEditText = v
            }
        }
    }
    /**
     * Created when onViewCreated adds it to NetHelper. onDestroyView removes this same instance.
     */
    private val netStateListener: NetHelper.NetStateListener by lazy {
        NetHelper.NetStateListener { viewModel.reqIntranetSegmentSetting() }
    }
}
