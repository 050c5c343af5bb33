/*
 * Runs the confirmation step of logging in by scanning a QR code. On open it reports the scan to
 * the server with the QR code logon id, and a successful reply supplies a confirmLogonId and shows
 * the confirm view. The logon and cancel actions send a second request that carries that id with
 * flag 1 or 0, and completing that request closes the screen. A five-minute timer or server error
 * 10006 sets the shared isTimeOut flag, after which the logon button opens the scanner again.
 * Error 600013 on confirming opens a verification screen, and the code it posts back is resent
 * with a new confirm request.
 */
package com.taltevo.android.user.account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.taltevo.android.R
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityLogonByScanBinding
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar
import com.taltevo.android.support.qrcode.CaptureV2Activity
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.user.account.event.AdminLogonVerificationCodeEvent
import com.taltevo.android.user.account.event.AdminLogonVerifiedEvent
import com.taltevo.android.user.account.rest.SignalQrCodeLogonScanEventRequest
import com.taltevo.android.user.account.rest.SignalQrCodeScanEventRequest
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.user.QrCodeLogonUserInfoCommand
import com.taltevo.rest.user.user.WaiteQRCodeScanCommand
import com.taltevo.user.rest.user.WaitQrCodeScanRestResponse
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 扫码登录确认页
 * */
class LogonByScanActivity : BaseFragmentActivity(), UiProgress.Callback, RestCallback {

    private lateinit var binding: ActivityLogonByScanBinding
    /**
     * Set by the timer or by error 10006 and never reset; once true, late scan responses are
     * ignored and the logon button restarts scanning.
     */
    private var isTimeOut = false
    private lateinit var uiProgress: UiProgress
    /**
     * Read from the launching intent; stays null if the extra is missing.
     */
    private var qrCodeLogonId: String? = null
    /**
     * Null until the first request succeeds, so a cancel sent before that reply carries a null id.
     */
    private var confirmLogonId: String? = null
    private var timer: Timer? = null

    companion object {
        private const val KEY_QR_CODE_LOGON_ID = "qrCodeLogonId"
        private const val REST_ID_SIGNAL_QR_CODE_SCAN_EVENT = 0
        private const val REST_ID_SIGNAL_QR_CODE_LOGON_SCAN_EVENT = 1
        /**
         * 1000 * 60 * 5 = 300000 ms, one scheduled run.
         */
        private const val TIME_OUT = 1000L * 60 * 5 // 二维码有效期，单位毫秒

        @JvmStatic
        fun actionActivity(activity: Activity, qrCodeId: String) {
            val intent = Intent(activity, LogonByScanActivity::class.java)
            intent.putExtra(KEY_QR_CODE_LOGON_ID, qrCodeId)
            activity.startActivity(intent)
            // Paired with the close animation in finish so the page slides in and out from the
            // bottom.
            activity.overridePendingTransition(R.anim.dialog_bottom_in, R.anim.activity_open_exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogonByScanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //开启5分钟倒计时
        timer = Timer().apply {
            // timerTask is a property set at construction, so it exists here even though it is
            // declared further down; it fires once after TIME_OUT on the Timer's own thread.
            schedule(timerTask, TIME_OUT)
        }
        parseData()
        initActionBar()
        initViews()
        // Must exist before signalQrCodeScanEventRequest, which calls uiProgress.loading().
        uiProgress = UiProgress(this, this)
        uiProgress.attach(binding.layoutContainer, binding.layoutContent)
        signalQrCodeScanEventRequest()
    }

    override fun onStop() {
        super.onStop()
        // Only cancelled when finishing, so the countdown keeps running while the page is merely
        // in the background.
        if (isFinishing) {
            timer?.let {
                it.cancel()
                // purge drops the cancelled task from the timer's queue.
                it.purge()
                timer = null
            }
        }
    }

    override fun onHomeBackClick(): Boolean {
        onBackPressed()
        return true
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_close_enter, R.anim.dialog_bottom_out)
    }

    override fun onBackPressed() {
        // Every way out through back, including btn_cancel, first tells the server the logon was
        // cancelled with flag 0; its reply arrives after finishing and is dropped by the
        // isFinishing checks.
        signalQrCodeLogonScanEventRequest(0)
        super.onBackPressed()
    }

    private fun parseData() {
        qrCodeLogonId = intent?.getStringExtra(KEY_QR_CODE_LOGON_ID)
    }

    private fun initActionBar() {
        val navigationBar = getNavigationBar()
        if (navigationBar != null) {
            navigationBar.setHomeBackStyle(ZlNavigationBar.HomeBackStyle.CLOSE)
            navigationBar.setShowDivider(false)
            navigationBar.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_white))
            navigationBar.setTitle("")
        }
    }

    private fun initViews() {
        binding.viewLogonByScanConfirm.btnCancel.setOnClickListener(mildClickListener)
        binding.viewLogonByScanConfirm.btnLogon.setOnClickListener(mildClickListener)
        binding.viewLogonByScanInvalidation.btnKnow.setOnClickListener(mildClickListener)
    }

    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View?) {
            when (v?.id) {
                R.id.btn_cancel -> {
                    onBackPressed()
                }
                R.id.btn_logon -> {
                    // After a timeout this button reads "scan again" and reopens the scanner
                    // instead of confirming.
                    if (isTimeOut) {
                        CaptureV2Activity.startPage(this@LogonByScanActivity)
                        finish()
                        return
                    }
                    signalQrCodeLogonScanEventRequest(1)
                }
                R.id.btn_know -> {
                    finish()
                }
            }
        }
    }


    /**
     * Expired state shown in the confirm view with its error text, used by the timer and by error
     * 10006 on confirming; error 10006 on the scan request shows the invalidation view instead.
     */
    fun updateTimeOutView() {
        isTimeOut = true
        binding.viewLogonByScanConfirm.root.visibility = View.VISIBLE
        binding.viewLogonByScanConfirm.tvError.visibility = View.VISIBLE
        binding.viewLogonByScanConfirm.btnLogon.setText(R.string.scan_logon_again)
        binding.viewLogonByScanInvalidation.root.visibility = View.GONE
        uiProgress.loadingSuccess()
    }

    private val timerTask: TimerTask = object : TimerTask() {
        override fun run() {
            // TimerTask runs off the main thread, so the view changes are posted to the UI thread.
            runOnUiThread(Runnable {
                updateTimeOutView()
            })
        }
    }

    /**
     * First cached phone, or null when there is no user or the list is empty; passed to the
     * verification screen.
     */
    val phone: String?
        get() {
            val userInfo = UserInfoCache.getUserInfo()
            if (userInfo != null && userInfo.phones != null && userInfo.phones.size > 0) return userInfo.phones[0]
            return null
        }

    val regionCode: Int?
        get() {
            val userInfo = UserInfoCache.getUserInfo()
            // First cached region code, null under the same conditions as phone.
            if (userInfo != null && userInfo.regionCodes != null && userInfo.regionCodes.size > 0) return userInfo.regionCodes[0]
            return null
        }

    private fun signalQrCodeScanEventRequest() {
        // Also called by the three UiProgress retry callbacks, so each retry shows loading again.
        uiProgress.loading()
        val command = WaiteQRCodeScanCommand()
        command.qrCodeLogonId = qrCodeLogonId
        val request = SignalQrCodeScanEventRequest(this, command)
        request.id = REST_ID_SIGNAL_QR_CODE_SCAN_EVENT
        request.restCallback = this
        executeRequest(request.call())
    }

    /**
     *
     * @param confirmLogonFlag 1：登录，0：取消
     *
     * */
    private fun signalQrCodeLogonScanEventRequest(confirmLogonFlag: Byte, verificationCode: String? = null) {
        // Only confirming switches the logon button to state 2; onRestError sets it back to 1.
        if (confirmLogonFlag == 1.toByte()) {
            binding.viewLogonByScanConfirm.btnLogon.updateState(2)
        }
        val command = QrCodeLogonUserInfoCommand()
        command.confirmLogonId = confirmLogonId
        // The user id comes from the cache at send time, not from the scan reply.
        command.userId = UserInfoCache.getUid()
        command.confirmLogonFlag = confirmLogonFlag
        command.verificationCode = verificationCode
        val request = SignalQrCodeLogonScanEventRequest(this, command)
        request.id = REST_ID_SIGNAL_QR_CODE_LOGON_SCAN_EVENT
        request.restCallback = this
        executeRequest(request.call())
    }

    /**
     * Empty, error and network-blocked retries all repeat the scan request.
     */
    override fun todoAfterEmpty() {
        signalQrCodeScanEventRequest()
    }

    override fun todoAfterError() {
        signalQrCodeScanEventRequest()
    }

    override fun todoAfterNetworkBlocked() {
        signalQrCodeScanEventRequest()
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {

    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // Replies that arrive after the page started finishing, such as the cancel sent on back,
        // are ignored.
        if (isFinishing) {
            return true
        }
        if (null == request) return true
        when (request.id) {
            REST_ID_SIGNAL_QR_CODE_SCAN_EVENT -> {
                // A reply arriving after the timeout is dropped so it cannot replace the expired
                // view with the confirm view.
                if (isTimeOut) {
                    return true
                }
                val responseData = (response as WaitQrCodeScanRestResponse).response
                // A missing body or an empty confirmLogonId counts as an API error and shows the
                // retry state.
                if (responseData != null && !Utils.isNullString(responseData.confirmLogonId)) {
                    confirmLogonId = responseData.confirmLogonId
                    binding.viewLogonByScanConfirm.root.visibility = View.VISIBLE
                    binding.viewLogonByScanConfirm.tvError.visibility = View.GONE
                    binding.viewLogonByScanConfirm.tvUrl.text = StaticUtils.getServerBase().replaceFirst("(http://|https://)".toRegex(), "")
                    binding.viewLogonByScanInvalidation.root.visibility = View.GONE
                    uiProgress.loadingSuccess()
                } else {
                    uiProgress.apiError()
                }
            }
            REST_ID_SIGNAL_QR_CODE_LOGON_SCAN_EVENT -> {
                // Confirming (flag 1) posts a success event before closing; a cancel (flag 0) just
                // closes.
                if ((request as SignalQrCodeLogonScanEventRequest).confirmLogonFlag != null
                        && request.confirmLogonFlag == 1.toByte()) {
                    EventBus.getDefault().post(AdminLogonVerifiedEvent(isSuccess = true))
                }
                finish()
            }
        }
        return true
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        if (isFinishing) {
            return true
        }
        // A null request returns false here, while onRestComplete returns true in that case.
        if (null == request) return false
        when (request.id) {
            REST_ID_SIGNAL_QR_CODE_SCAN_EVENT -> {
                if (isTimeOut) {
                    return true
                }
                // 10006 on the scan request marks the code expired and shows the invalidation
                // view, whose btn_know closes the page.
                if (errCode == 10006) {
                    isTimeOut = true
                    binding.viewLogonByScanInvalidation.root.visibility = View.VISIBLE
                    binding.viewLogonByScanConfirm.root.visibility = View.GONE
                    uiProgress.loadingSuccess()
                    return true
                } else {
                    uiProgress.apiError()
                }
            }
            REST_ID_SIGNAL_QR_CODE_LOGON_SCAN_EVENT -> {
                binding.viewLogonByScanConfirm.btnLogon.updateState(1)
                hideProgress()
                // A failure event with the error code is posted for every confirm-request error,
                // before the code is inspected.
                EventBus.getDefault().post(AdminLogonVerifiedEvent(false, errorCode = errCode))
                when (errCode) {
                    10006 -> updateTimeOutView()
                    // 600013 opens the verification screen with the cached region code and phone;
                    // other codes fall through to return false.
                    600013 -> {
                        //move to Captcha activity
                        AdminLogonVerificationActivity.actionActivity(this, regionCode, phone)
                        return true
                    }
                    else -> {

                    }
                }
            }
        }
        return false
    }

    /**
     * 监听验证码
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun adminLogonVerificationCodeEvent(event: AdminLogonVerificationCodeEvent) {
        // A code arriving after the page started finishing is not sent.
        if (isFinishing) {
            return
        }
        // Resends the confirm with flag 1 and the received code, reusing the stored
        // confirmLogonId.
        signalQrCodeLogonScanEventRequest(1, event.code)
    }
}
