/*
 * Runs the change-password screen. It loads server settings, optionally has the user confirm their
 * phone with an SMS code, then validates and submits the old and new passwords, and logs the user
 * out on success. Startup chains three settings requests, each started from the previous one's
 * callback: double-check, then password-difference, then register settings. Every request reports
 * to the same onRestComplete, onRestError and onRestStateChanged, which branch on the numeric id
 * set before executeRequest. The resend countdown is computed from startTime and the clock, and a
 * handler redraws it every 500 ms.
 */
package com.taltevo.android.user.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.taltevo.aggregation.rest.SendVerificationCodeCommand
import com.taltevo.aggregation.rest.VerifyCodeCommand
import com.taltevo.aggregation.rest.aggregation.PersonGetUserRegisterSettingRestResponse
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.LogonHelper
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityPasswordModifyBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.push.PushNotification
import com.taltevo.android.rest.user.CheckVerifyCodeRequest
import com.taltevo.android.rest.user.SetPasswordRequest
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.tools.NotificationUtils
import com.taltevo.android.tools.SmsContentHelper
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.user.account.rest.GetDoubleCheckSettingRequest
import com.taltevo.android.user.account.rest.GetPasswordDiffSettingRequest
import com.taltevo.android.user.account.rest.GetUserRegisterSettingRequest
import com.taltevo.android.user.account.rest.SendVerificationCodeRequest
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.utils.EncryptUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.utils.shortcutbadger.ShortcutBadger
import com.taltevo.android.vendor.saas.rest.SaasCheckVerifyCodeRequest
import com.taltevo.android.vendor.saas.rest.SaasGetUserRegisterSettingRequest
import com.taltevo.android.vendor.saas.rest.SaasSendVerificationCodeRequest
import com.taltevo.android.vendor.saas.rest.SaasSetPasswordRequest
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.common.TrueOrFalseFlag
import com.taltevo.rest.region.RegionCodeDTO
import com.taltevo.rest.user.CheckVerifyCodeCommand
import com.taltevo.rest.user.DeviceIdentifierType
import com.taltevo.rest.user.GetUserRegisterSettingCommand
import com.taltevo.rest.user.SetPasswordCommand
import com.taltevo.rest.user.user.VerificationCodeOperationType
import com.taltevo.user.rest.user.GetUserRegisterSettingRestResponse
import com.taltevo.user.rest.user.SafetyGetDoubleCheckSettingRestResponse
import com.taltevo.user.rest.user.SafetyGetPasswordDiffSettingRestResponse
import com.gyf.immersionbar.ImmersionBar

import java.lang.ref.WeakReference
import java.util.regex.Pattern

import kotlin.jvm.JvmStatic

/**
 * Serves as the callback for every request it sends and as the SMS listener. Two panes,
 * layoutVerificationCode and layoutVerificationPassword, are switched so that only one shows at a
 * time.
 */
class PasswordModifyActivity : BaseFragmentActivity(), RestCallback, SmsContentHelper.OnSmsReceived {

    private lateinit var binding: ActivityPasswordModifyBinding
    /**
     * 倒计时, 使用系统时间避免误差
     */
    private var startTime: Long = 0

    /**
     * 重发验证码
     */
    @Volatile
    private var resendVCode = false

    /**
     * When this is null or empty, setPasswordRequest falls back to a length check of 6 to 20
     * through LoginUtils.checkPassword.
     */
    private var passwordRegex: String? = null // 密码输入规则正则表达式
    private var passwordNoticeMsg: String? = null // 密码输入规则提示

    private var currentRegion: RegionCodeDTO? = null

    /**
     * Enforced only when checkPasswordDiffFlag is true and this is above zero; both values come
     * from the password-difference settings response and stay at their defaults if that request
     * fails.
     */
    private var passwordDiffCharsNum: Int = 0//新旧密码不同的字符数不能少于
    private var checkPasswordDiffFlag: Boolean = false
    /**
     * True when the server requires an SMS code before the password step; it also makes the back
     * button return from the password pane to the code pane.
     */
    private var doubleCheckFlag: Boolean = false

    private lateinit var uiProgress: UiProgress
    /**
     * Created on the first tap of the code button and reused for later taps.
     */
    private var pictureCodeVerifyHelper: PictureCodeVerifyHelper? = null

    /**
     * One watcher is shared by all three password fields, so an edit to any of them re-evaluates
     * the done button.
     */
    private val mPasswordTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            refreshDoneButtonStatus()
        }
    }

    /**
     * Views and listeners must exist before the first request, because its state callbacks drive
     * uiProgress and its response switches the panes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordModifyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true).init()
        initViews()
        initListeners()
        getDoubleCheckSettingRequest()
    }

    /**
     * Restarts the redraw loop only while time remains. Calling removeCallbacks first keeps a
     * second copy of the runnable from being queued alongside one that is still pending.
     */
    override fun onResume() {
        if (startTime + TIME_LIMIT - System.currentTimeMillis() > 0) {
            timeHandler.removeCallbacks(timeRunnable)
            timeHandler.post(timeRunnable)
        }

        super.onResume()
    }

    /**
     * Stops the redraw loop while the screen is hidden; the remaining time is computed from the
     * clock, so the display is correct again after onResume.
     */
    override fun onPause() {
        timeHandler.removeCallbacks(timeRunnable)
        super.onPause()
    }

    /**
     * During two-step mode a hidden code pane means the user is on the password pane, so back
     * returns to the code pane instead of finishing; otherwise the activity closes. Always reports
     * the event as handled.
     */
    override fun onHomeBackClick(): Boolean {
        hideSoftInputFromWindow()

        if (doubleCheckFlag && binding.layoutVerificationCode.visibility == View.GONE) {
            binding.layoutVerificationCode.visibility = View.VISIBLE
            binding.layoutVerificationPassword.visibility = View.GONE
            return true
        }

        finish()

        return true
    }

    /**
     * Results other than RESULT_OK are dropped before the request code is checked, so a cancelled
     * region pick leaves currentRegion unchanged and the superclass is not called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_REGION -> {
                data?.let {
                    val regionJson = it.getStringExtra("region_json")
                    // The picker returns the region as JSON under region_json; the label shows its
                    // regionCode, while requests read its code.
                    currentRegion = GsonHelper.fromJson(regionJson, RegionCodeDTO::class.java)
                    binding.tvRegionCode.text = currentRegion?.regionCode
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun initViews() {
        navigationBar?.setShowDivider(false)
        // Every retry action on the progress overlay restarts the whole settings chain from the
        // double-check request.
        uiProgress = UiProgress(this, object : UiProgress.Callback {
            override fun todoAfterEmpty() {
                getDoubleCheckSettingRequest()
            }

            override fun todoAfterError() {
                getDoubleCheckSettingRequest()
            }

            override fun todoAfterNetworkBlocked() {
                getDoubleCheckSettingRequest()
            }
        })
        uiProgress.attach(binding.flContainer, binding.flContent)

        // When logged in, the phone number comes from UserInfoCache.getAccount, the region from
        // the cached phone region, and both inputs are disabled.
        if (LogonHelper.isLoggedIn()) {
            binding.etPhone.isEnabled = false
            binding.etPhone.setText(UserInfoCache.getAccount())
            currentRegion = RegionCodeDTO().apply {
                code = UserInfoCache.getPhoneRegion()
            }
            binding.tvRegionCode.isEnabled = false
            binding.tvRegionCode.text = LoginUtils.getRegionCode(currentRegion?.code).toString()
        }

        binding.seeOldPasswordToggleView.setEditText(binding.etOldPassword)
        binding.seePasswordToggleView.setEditText(binding.etPassword)
        binding.seePasswordToggleViewConfirm.setEditText(binding.etPasswordConfirm)

        // Shows or hides the region picker according to whether the base config supports foreign
        // phone numbers.
        LoginUtils.configRegionPickerVisible(
                binding.layoutRegionCode,
                binding.ivPhone,
                TaltevoApp.getBaseConfig().isSupportForeignPhone
        )

        // Sets initial button states for the empty or prefilled fields, because the text watchers
        // fire only on later edits.
        refreshVCodeButtonStatus()
        refreshNextStepButtonStatus()
        refreshDoneButtonStatus()
    }

    /**
     * All clickable views share mildClickListener, which dispatches on view id.
     */
    private fun initListeners() {
        binding.ivEditPhone.setOnClickListener(mildClickListener)
        binding.layoutRegionCode.setOnClickListener(mildClickListener)
        binding.btnVcodeTriggle.setOnClickListener(mildClickListener)
        binding.btnNextStep.setOnClickListener(mildClickListener)
        binding.btnDone.setOnClickListener(mildClickListener)

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                refreshVCodeButtonStatus()
                refreshNextStepButtonStatus()
            }
        })
        binding.etVcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                refreshNextStepButtonStatus()
            }
        })
        binding.etOldPassword.addTextChangedListener(mPasswordTextWatcher)
        binding.etPassword.addTextChangedListener(mPasswordTextWatcher)
        binding.etPasswordConfirm.addTextChangedListener(mPasswordTextWatcher)
    }

    private fun getUserRegisterSettingReq() {
        // The SaaS and regular variants use different ids, so onRestComplete can cast each
        // response to its own response type.
        val request = if (TaltevoApp.getBaseConfig().isSaas) {
            SaasGetUserRegisterSettingRequest(this).apply {
                id = REST_GET_USER_REGISTER_SETTING_FOR_SAAS
            }
        } else {
            val cmd = GetUserRegisterSettingCommand().apply {
                namespaceId = TaltevoApp.getBaseConfig().namespace
            }
            GetUserRegisterSettingRequest(this, cmd).apply {
                id = REST_GET_USER_REGISTER_SETTING
            }
        }

        request.restCallback = this
        executeRequest(request.call())
    }

    /**
     * First request of the startup chain; its RUNNING, QUIT and error states drive the full-screen
     * uiProgress rather than the small progress dialog.
     */
    private fun getDoubleCheckSettingRequest() {
        val request = GetDoubleCheckSettingRequest(this)
        request.restCallback = this
        request.id = REST_DOUBLE_CHECK_SETTING
        executeRequest(request.call())
    }

    /**
     * Internal so that PictureCodeCallback can call it once the picture check passes. It stops
     * silently when LoginUtils.checkPhone returns false, and shows a toast when the phone is
     * empty.
     */
    internal fun getVerificationCode() {
        val phone = binding.etPhone.text.toString()
        val regionCode = LoginUtils.getRegionCode(currentRegion?.code)

        if (TextUtils.isEmpty(phone)) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone)
            return
        }

        // checkPhone receives the region label text, while the command gets the numeric region
        // code derived from currentRegion.
        if (!LoginUtils.checkPhone(this, binding.tvRegionCode.text.toString(), phone)) {
            return
        }

        val request = if (TaltevoApp.getBaseConfig().isSaas) {
            val command = SendVerificationCodeCommand().apply {
                this.phone = phone
                this.regionCode = regionCode
            }
            SaasSendVerificationCodeRequest(this, command)
        } else {
            // The regular backend also needs the namespace and the CHANGE_PASSWORD operation type,
            // besides phone and region.
            val command = com.taltevo.rest.user.user.SendVerificationCodeCommand().apply {
                this.phone = phone
                this.regionCode = regionCode
                this.namespaceId = TaltevoApp.getBaseConfig().namespace
                this.operationType = VerificationCodeOperationType.CHANGE_PASSWORD.text
            }
            SendVerificationCodeRequest(this, command)
        }

        request.id = REST_GET_VERIFICATION_CODE
        request.restCallback = this
        executeRequest(request.call())
    }


    /**
     * Repeats the phone checks from getVerificationCode before requiring a code; on success
     * onRestComplete switches to the password pane.
     */
    private fun checkVerifyCodeRequest() {
        if (TextUtils.isEmpty(binding.etPhone.text)) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone)
            return
        }

        if (!LoginUtils.checkPhone(this, binding.tvRegionCode.text.toString(), binding.etPhone.text.toString())) {
            return
        }

        if (TextUtils.isEmpty(binding.etVcode.text)) {
            ToastManager.showToastShort(this, R.string.sign_up_no_vcode)
            return
        }

        // The SaaS command carries the region and device identity, while the regular one carries
        // only the phone, as identifierToken, and the code.
        val request = if (TaltevoApp.getBaseConfig().isSaas) {
            val command = VerifyCodeCommand().apply {
                phone = binding.etPhone.text.toString()
                regionCode = LoginUtils.getRegionCode(currentRegion?.code)
                verificationCode = binding.etVcode.text.toString()
                deviceIdentifier = StaticUtils.getDeviceId()
                deviceIdentifierType = DeviceIdentifierType.DEVICE_LOGIN.name
            }
            SaasCheckVerifyCodeRequest(this, command)
        } else {
            val command = CheckVerifyCodeCommand().apply {
                identifierToken =  binding.etPhone.text.toString()
                verifyCode = binding.etVcode.text.toString()
            }
            CheckVerifyCodeRequest(this, command)
        }

        request.id = REST_CHECK_VERIFY_CODE
        request.restCallback = this
        executeRequest(request.call())
    }

    /**
     * Second step of the startup chain; whether it succeeds, fails or quits, its callbacks go on
     * to getUserRegisterSettingReq.
     */
    private fun getPasswordDiffSettingRequest() {
        val request = GetPasswordDiffSettingRequest(this)
        request.id = REST_GET_PASSWORD_DIFF_SETTING
        request.restCallback = this
        executeRequest(request.call())
    }

    /**
     * Checks run in order: format, then confirmation match, then the difference rule. The first
     * failure shows a tip and returns before anything is sent.
     */
    private fun setPasswordRequest() {
        if (Utils.isNullString(passwordRegex)) {
            if (!LoginUtils.checkPassword(binding.etPassword, this, 6, 20)) {
                return
            }
        } else {
            // matches() requires the whole password to fit the regex, so a regex that matches only
            // part of the input does not accept it.
            val pattern = Pattern.compile(passwordRegex ?: "")
            val matcher = pattern.matcher(binding.etPassword.text.toString())
            if (!matcher.matches()) {
                showWarningTopTip(R.string.password_modify_password_format_error)
                return
            }
        }

        val password = binding.etPassword.text.toString()
        val passwordConfirm = binding.etPasswordConfirm.text.toString()

        if (password != passwordConfirm) {
            showWarningTopTip(R.string.password_modify_two_new_password_error)
            return
        }

        // The difference rule is skipped when it is switched off or the minimum is zero.
        if (checkPasswordDiffFlag && passwordDiffCharsNum > 0) {
            val oldPassword = binding.etOldPassword.text.toString()
            if (!diffCharsNumValid(oldPassword, binding.etPassword.text.toString())) {
                showWarningTopTip(getString(R.string.password_modify_new_old_password_different_count_error, passwordDiffCharsNum))
                return
            }
        }

        // Both passwords are sent as SHA-256 digests of the typed text.
        val cmd = SetPasswordCommand().apply {
            oldPassword = EncryptUtils.digestSHA256(binding.etOldPassword.text.toString())
            newPassword = EncryptUtils.digestSHA256(binding.etPassword.text.toString())
        }

        // Both branches use REST_RESET_PASSWORD, so success, error and button-state handling are
        // the same for both.
        if (TaltevoApp.getBaseConfig().isSaas) {
            val request = SaasSetPasswordRequest(this, cmd)
            request.id = REST_RESET_PASSWORD
            request.restCallback = this
            executeRequest(request.call())
        } else {
            val request = SetPasswordRequest(this, cmd)
            request.id = REST_RESET_PASSWORD
            request.restCallback = this
            executeRequest(request.call())
        }
    }

    /**
     * 新旧密码不同字符的个数输入合法性（新密码中不在旧密码出现的个数如果大于等于passwordDiffCharsNum，则合法）
     */
    private fun diffCharsNumValid(oldPassword: String, newPassword: String): Boolean {
        // Counts characters of newPassword that are absent from oldPassword, and repeated
        // characters count each time. Example: old abc123, new abd124, minimum 2; d is new so
        // count is 1, then 4 is new so count is 2, and the method returns true.
        var count = 0
        for (element in newPassword) {
            if (!oldPassword.contains(element)) {
                count++
                if (count >= passwordDiffCharsNum) {
                    return true
                }
            }
        }
        // Reached only when the loop ends short of the minimum; for example, an empty newPassword
        // with a minimum of 2 returns false.
        return count >= passwordDiffCharsNum
    }

    /**
     * MildClickListener is the click filter used for every button on this screen; each branch maps
     * one view id to its action.
     */
    private val mildClickListener: MildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            when (v.id) {
                R.id.iv_edit_phone -> {
                    // Moving startTime back by a full TIME_LIMIT leaves a remaining time of
                    // startTime minus now, which is zero or less. updateButtonState then ends the
                    // countdown and re-enables the phone and region inputs.
                    startTime -= TIME_LIMIT
                    resendVCode = false
                    updateButtonState()
                    binding.etPhone.requestFocus()
                    binding.etPhone.setSelection(binding.etPhone.length())
                }
                R.id.layout_region_code -> {
                    ChoiceCountryAndRegionActivity.actionActivityForResult(this@PasswordModifyActivity, REQUEST_CODE_REGION)
                }
                R.id.btn_vcode_triggle -> {
                    // The SMS code is requested only after the picture check reports success
                    // through PictureCodeCallback.onComplete.
                    if (pictureCodeVerifyHelper == null) {
                        pictureCodeVerifyHelper = PictureCodeVerifyHelper(this@PasswordModifyActivity, PictureCodeCallback(this@PasswordModifyActivity))
                    }
                    pictureCodeVerifyHelper!!.verify(LoginUtils.getRegionCode(currentRegion?.code), binding.etPhone.text.toString())
                }
                R.id.btn_next_step -> {
                    checkVerifyCodeRequest()
                }
                R.id.btn_done -> {
                    setPasswordRequest()
                }
                else -> {}
            }
        }
    }

    /**
     * Runs after a successful password change. It clears notifications and the launcher badge,
     * marks the session offline, disconnects the client and opens the logon screen.
     */
    private fun doExit() {
        NotificationUtils.cancelNotification(this, 1)
        PushNotification.getInstance(this).cancelNotification()
        ShortcutBadger.removeCount(this)
        LogonHelper.offLine(this)

        setDisconnectMessageClientOnPause(false)
        TaltevoApp.getClientController().disconnect(true)

        LogonActivity.actionActivity(this)
        finish()
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, so timeRunnable
     * runs on that thread.
     */
    var timeHandler: Handler = Handler()
    var timeRunnable: Runnable = Runnable {
        // 定时器
        updateButtonState()
    }

    /**
     * Clears any old code and stamps the current time, so the next 60 seconds show a countdown.
     */
    private fun startTimer() {
        binding.etVcode.setText("")
        startTime = System.currentTimeMillis()
        updateButtonState()
    }

    /**
     * 1.根据启动时间和当前系统时间判断是显示倒计时按钮还是可点击按钮
     * 2.如果显示倒计时按钮定时重新设置按钮上的倒计时时间
     */
    private fun updateButtonState() {
        // Returning once the activity is finishing also stops the loop, because no further tick is
        // posted.
        if (isFinishing) {
            return
        }
        // Example: startTime 100000, now 125300, so timeCount is 34700 and the button reads 34s.
        // Integer division truncates, so the last 999 ms show 0s.
        val timeCount = startTime + TIME_LIMIT - System.currentTimeMillis()
        if (timeCount > 0) {
            binding.layoutRegionCode.isEnabled = false
            binding.etPhone.isEnabled = false
            binding.ivEditPhone.visibility = View.VISIBLE
            binding.btnVcodeTriggle.text = (timeCount / 1000).toString() + "s"
            binding.btnVcodeTriggle.isClickable = false
            binding.btnVcodeTriggle.isEnabled = false
            // Each tick posts the next one 500 ms later, keeping the seconds display at most half
            // a second behind. The loop ends when timeCount is no longer positive, and onPause
            // removes any pending tick.
            timeHandler.postDelayed(timeRunnable, 500)
        } else {
            binding.layoutRegionCode.isEnabled = true
            binding.etPhone.isEnabled = true
            binding.ivEditPhone.visibility = View.GONE
            binding.btnVcodeTriggle.isClickable = true
            binding.btnVcodeTriggle.isEnabled = true
            binding.btnVcodeTriggle.setText(if (resendVCode) R.string.vcode_retry else R.string.vcode_get)
        }
    }

    /**
     * The code button is enabled only when the phone field is not empty.
     */
    private fun refreshVCodeButtonStatus() {
        val isEnabled = !Utils.isNullString(binding.etPhone.text.toString())
        binding.btnVcodeTriggle.isEnabled = isEnabled
    }

    /**
     * Uses state 1 when both phone and code are filled and 0 otherwise; onRestStateChanged uses 2
     * while the check request runs.
     */
    private fun refreshNextStepButtonStatus() {
        if (!Utils.isNullString(binding.etPhone.text.toString()) &&
                !Utils.isNullString(binding.etVcode.text.toString())) {
            binding.btnNextStep.updateState(1)
        } else {
            binding.btnNextStep.updateState(0)
        }
    }

    private fun refreshDoneButtonStatus() {
        if (!Utils.isNullString(binding.etOldPassword.text.toString()) &&
                !Utils.isNullString(binding.etPassword.text.toString()) &&
                !Utils.isNullString(binding.etPasswordConfirm.text.toString())) {
            binding.btnDone.updateState(1)
        } else {
            binding.btnDone.updateState(0)
        }
    }

    /**
     * Zeroing startTime makes the remaining time negative, so the countdown ends at once.
     */
    override fun onSmsReceived() {
        startTime = 0
        updateButtonState()
    }

    /**
     * Always returns true. Each branch handles one request id, and some branches start the next
     * request in the settings chain.
     */
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        when (request?.id) {
            REST_GET_VERIFICATION_CODE -> {
                // resendVCode is set before startTimer, so the button shows the retry text when
                // this countdown ends.
                resendVCode = true
                startTimer()
                ToastManager.showToastLong(this, R.string.vcode_has_sended)
            }

            REST_RESET_PASSWORD -> {
                ToastManager.showToastLong(this, R.string.modify_password_success)
                doExit()
            }

            REST_CHECK_VERIFY_CODE -> {
                // A verified code moves the user to the password pane and clears the three
                // password fields each time the pane opens.
                binding.layoutVerificationCode.visibility = View.GONE
                binding.layoutVerificationPassword.visibility = View.VISIBLE
                SmileyUtils.showKeyBoard(this, binding.etOldPassword)
                binding.etOldPassword.text = null
                binding.etPassword.text = null
                binding.etPasswordConfirm.text = null
            }

            REST_GET_PASSWORD_DIFF_SETTING -> {
                // The register-settings request is started whether or not dto is null, so the
                // chain continues either way.
                getUserRegisterSettingReq()
                val dto = (response as SafetyGetPasswordDiffSettingRestResponse).response
                dto?.let {
                    // diffCharsNum is converted with toInt, and the rule becomes active only when
                    // status maps to TrueOrFalseFlag.TRUE.
                    passwordDiffCharsNum = it.diffCharsNum.toInt()
                    checkPasswordDiffFlag = TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(it.status)
                }

            }

            REST_GET_USER_REGISTER_SETTING -> {
                val dto = (response as GetUserRegisterSettingRestResponse).response
                passwordRegex = dto?.passwordRegex
                passwordNoticeMsg = dto?.passwordNoticeMsg
                // The notice row is shown only when the message is not empty; a null dto clears
                // the regex, so the length fallback applies.
                binding.layoutPasswordNoticeMsg.visibility = if (!Utils.isNullString(passwordNoticeMsg)) View.VISIBLE else View.GONE
                binding.tvPasswordNoticeMsg.text = passwordNoticeMsg
            }

            REST_GET_USER_REGISTER_SETTING_FOR_SAAS -> {
                val dto = (response as PersonGetUserRegisterSettingRestResponse).response
                passwordRegex = dto?.passwordRegex
                passwordNoticeMsg = dto?.passwordNoticeMsg
                binding.layoutPasswordNoticeMsg.visibility = if (!Utils.isNullString(passwordNoticeMsg)) View.VISIBLE else View.GONE
                binding.tvPasswordNoticeMsg.text = passwordNoticeMsg
            }

            REST_DOUBLE_CHECK_SETTING -> {
                // Clears the full-screen loading state and starts the difference request before
                // the response is read.
                uiProgress.loadingSuccess()
                getPasswordDiffSettingRequest()
                val dto = (response as SafetyGetDoubleCheckSettingRestResponse).response
                // A null dto or a status other than TRUE turns two-step mode off and shows the
                // password pane directly.
                doubleCheckFlag = TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(dto?.status)

                if (doubleCheckFlag) {
                    binding.layoutVerificationCode.visibility = View.VISIBLE
                    binding.layoutVerificationPassword.visibility = View.GONE
                } else {
                    binding.layoutVerificationCode.visibility = View.GONE
                    binding.layoutVerificationPassword.visibility = View.VISIBLE
                }
            }
        }


        return true
    }

    /**
     * Returns true for the three user-facing requests after showing errDesc as a tip; the other
     * ids fall through to false.
     */
    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        when (request?.id) {
            REST_GET_VERIFICATION_CODE -> {
                // A failed send ends the countdown that PictureCodeCallback started, so the user
                // can request a code again immediately.
                startTime = 0
                updateButtonState()
                showWarningTopTip(errDesc)
                return true
            }

            REST_RESET_PASSWORD -> {
                binding.btnDone.updateState(1)
                showWarningTopTip(errDesc)
                return true
            }

            REST_CHECK_VERIFY_CODE -> {
                binding.btnNextStep.updateState(1)
                showWarningTopTip(errDesc)
                return true
            }

            REST_GET_PASSWORD_DIFF_SETTING -> {
                // A failed difference request still continues the chain, so the difference rule
                // stays off at its defaults.
                getUserRegisterSettingReq()
            }

            REST_DOUBLE_CHECK_SETTING -> {
                uiProgress.apiError()
            }
        }

        return false
    }

    /**
     * Buttons with their own state use 2 while running and return to 1 on DONE or QUIT. The
     * double-check request uses uiProgress, and every other request uses the progress dialog.
     */
    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        when (state) {
            RestRequestBase.RestState.RUNNING -> when (request?.id) {
                REST_RESET_PASSWORD -> binding.btnDone.updateState(2)
                REST_CHECK_VERIFY_CODE ->  binding.btnNextStep.updateState(2)
                REST_DOUBLE_CHECK_SETTING -> uiProgress.loading()
                else -> showProgress()
            }

            RestRequestBase.RestState.DONE -> when (request?.id) {
                REST_RESET_PASSWORD -> binding.btnDone.updateState(1)
                REST_CHECK_VERIFY_CODE ->  binding.btnNextStep.updateState(1)
                else -> hideProgress()
            }

            RestRequestBase.RestState.QUIT -> when (request?.id) {
                REST_RESET_PASSWORD -> binding.btnDone.updateState(1)
                REST_CHECK_VERIFY_CODE -> binding.btnNextStep.updateState(1)
                REST_DOUBLE_CHECK_SETTING -> uiProgress.networkNo()
                // Even when the difference request quits, the chain continues with the register
                // settings.
                REST_GET_PASSWORD_DIFF_SETTING -> {
                    hideProgress()
                    getUserRegisterSettingReq()
                }
                else -> hideProgress()
            }

            else -> {}
        }
    }

    /**
     * Holds the activity through a WeakReference and does nothing once the activity has been
     * collected.
     */
    private class PictureCodeCallback (activity: PasswordModifyActivity): PictureCodeCallbackAdapter() {
        private var mActivity = WeakReference(activity)
        override fun onComplete(verifyTicket: String) {
            if (mActivity.get() == null) {
                return
            }
            // Shows progress, sends the code request and starts the countdown right away; a failed
            // send later resets the countdown in onRestError.
            mActivity.get()!!.showProgress()
            mActivity.get()!!.getVerificationCode()
            mActivity.get()!!.startTimer()
        }

        override fun onError(errorCode: Int, errorString: String) {
            if (mActivity.get() == null) {
                return
            }
            // An error callback that carries ErrorCode.SUCCESS shows nothing.
            if (errorCode == ErrorCode.SUCCESS) {
                return
            }
            mActivity.get()!!.showWarningTopTip(errorString)
        }

        override fun onCancel() {}
    }

    /**
     * The numeric ids tag requests so that the shared callbacks can tell them apart; they need to
     * stay distinct from each other.
     */
    companion object {
        private const val REQUEST_CODE_REGION = 101
        private const val REST_GET_VERIFICATION_CODE = 1
        private const val REST_RESET_PASSWORD = 2
        private const val REST_DOUBLE_CHECK_SETTING = 3

        private const val REST_CHECK_VERIFY_CODE = 4
        private const val REST_GET_PASSWORD_DIFF_SETTING = 5
        private const val REST_GET_USER_REGISTER_SETTING_FOR_SAAS = 6
        private const val REST_GET_USER_REGISTER_SETTING = 7


        /**
         * Countdown length in milliseconds, which is 60 seconds.
         */
        private const val TIME_LIMIT: Long = 60000

        /**
         * A null context is ignored and starts nothing.
         */
        @JvmStatic
        fun actionActivity(context: Context?) {
            if (context != null) {
                val intent = Intent(context, PasswordModifyActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
