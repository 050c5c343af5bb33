/*
 * Screen that confirms account cancellation with a verification code. It loads the cached user's
 * first phone and region code into AccountCancellationViewModel and shows them masked. It then
 * reacts to the LiveData the view model publishes for sending the code and for cancelling the
 * account. Clicks go through ConfirmClickListener and PictureCodeVerifyHelper, both built with
 * this activity. A successful send starts a countdown that disables the resend control and
 * re-checks itself through timerHandler. A failed send, or the QUIT state, resets
 * countdownStartTime to zero, so the control is enabled again at once.
 */
package com.taltevo.android.user.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.activity.viewModels
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityAccountCancellationVerifyBinding
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.user.account.PictureCodeVerifyHelper
import com.taltevo.android.user.profile.viewmodel.AccountCancellationViewModel
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.region.RegionCodeDTO
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.collections4.CollectionUtils
import org.eclipse.jetty.http.HttpException

class AccountCancellationConfirmActivity : BaseFragmentActivity() {

    companion object {

        @JvmStatic
        fun startPage(context: Context?) {
            context?.let {
                val intent = Intent(it, AccountCancellationConfirmActivity::class.java)
                it.startActivity(intent)
            }
        }
    }

    internal val viewModel by viewModels<AccountCancellationViewModel>()
    internal lateinit var viewBinding: ActivityAccountCancellationVerifyBinding
    /**
     * Epoch millis of the last successful send. Zero means no countdown, because zero plus the
     * period always lies in the past.
     */
    private var countdownStartTime = 0L
    private val timerHandler = Handler()
    private var countdownPeriod = 1 * 60 * 1000 //倒计时周期默认1分钟
    /**
     * One shared Runnable instance is posted each time, so every tick of the countdown loop runs
     * the same callback.
     */
    private val timerRunnable by lazy {
        Runnable {
            updateButtonState()
        }
    }

    private val onClickListener by lazy {
        ConfirmClickListener(this)
    }

    /**
     * Internal so the click listener and callback can reach it. It is lazy, so it is built on
     * first use after the activity exists.
     */
    internal val pictureCodeVerifyHelper by lazy {
        PictureCodeVerifyHelper(this, PictureCodeVerifyCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityAccountCancellationVerifyBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        initData()
        initViews()
        initListeners()
        initObserves()
    }

    /**
     * Nothing is set when no user is cached. The region DTO is posted even when no region code is
     * cached, so the phone label still refreshes.
     */
    private fun initData() {
        val userInfo = UserInfoCache.getUserInfo()
        userInfo?.let {
            if (CollectionUtils.isNotEmpty(it.phones)) {
                viewModel.phone.value = it.phones[0]
            }
            val regionCodeDTO = RegionCodeDTO()
            if (CollectionUtils.isNotEmpty(it.regionCodes)) {
                it.regionCodes[0]?.let { code ->
                    regionCodeDTO.code = code
                }
            }
            viewModel.regionCodeDto.value = regionCodeDTO
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setTitle(R.string.account_cancellation_verify_page_title)
    }

    private fun initListeners() {
        viewBinding.etVcode.addTextChangedListener(VcodeTextWatcher(viewBinding))
        viewBinding.tvGetVcode.setOnClickListener(onClickListener)
        viewBinding.smbCommit.setOnClickListener(onClickListener)
    }

    private fun initObserves() {
        // Phone and region code arrive separately, so a change to either rebuilds the label from
        // both current values.
        viewModel.phone.observe(this) {
            updateCurrentPhoneInfo()
        }
        viewModel.regionCodeDto.observe(this) {
            updateCurrentPhoneInfo()
        }
        // QUIT means the send request gave up, so the countdown is cleared and the resend control
        // is enabled again.
        viewModel.sendCodeState.observe(this) {
            when (it) {
                RestRequestBase.RestState.RUNNING -> {
                    showProgress()
                }
                RestRequestBase.RestState.QUIT -> {
                    hideProgress()
                    TopTip.showTopTip(
                        this,
                        getString(R.string.net_error_wait_retry)
                    )
                    countdownStartTime = 0L
                    updateButtonState()
                }
                else -> {
                    hideProgress()
                }
            }
        }
        viewModel.sendCodeResult.observe(this) {
            if (it.isSuccess) {
                TopTip.showTopTip(
                    this,
                    getString(R.string.vcode_has_sended)
                )
                startTimer()
            } else {
                // Only an HttpException shows its reason. Any other failure just resets the
                // countdown without a message.
                val exception = it.exceptionOrNull()
                (exception as? HttpException)?.let {
                    TopTip.showTopTip(
                        this,
                        it.reason
                    )
                }
                countdownStartTime = 0L
                updateButtonState()
            }
        }
        viewModel.cancelAccountState.observe(this) {
            if (it == RestRequestBase.RestState.RUNNING) {
                // The commit button gets state 2 while the cancel request runs and state 1 for
                // every other state.
                viewBinding.smbCommit.updateState(2)
            } else {
                viewBinding.smbCommit.updateState(1)
            }
        }
        viewModel.cancelAccountResult.observe(this) {
            if (it.isSuccess) {
                TopTip.showTopTip(
                    this,
                    TaltevoApp.getString(R.string.logout_successful)
                )
                // Runs handleCancelSuccess in a coroutine on the main dispatcher, passing this
                // activity.
                CoroutineScope(Dispatchers.Main).launch {
                    handleCancelSuccess(this@AccountCancellationConfirmActivity)
                }
            } else {
                // Hard-coded fallback text. It is replaced when the failure is an HttpException
                // with a non-empty reason.
                var tip = "注销失败"
                val error = it.exceptionOrNull()
                if (error is HttpException && !Utils.isNullString(error.reason)) {
                    tip = error.reason
                }
                TopTip.showTopTip(this, tip)
            }
        }
    }

    /**
     * With foreign phones supported, the label is a plus sign, the region code, a space, then the
     * masked phone. Otherwise it shows only the masked phone.
     */
    private fun updateCurrentPhoneInfo() {
        viewBinding.tvPhone.text = getString(
            R.string.change_phone_current_phone,
            if (TaltevoApp.getBaseConfig().isSupportForeignPhone) "+" + viewModel.regionCodeDto.value?.code + " " + ProfileUtils.hidePhone(
                viewModel.phone.value
            ) else ProfileUtils.hidePhone(viewModel.phone.value)
        )
    }

    /**
     * Clears any typed code and stamps the send time. The first updateButtonState call then starts
     * the countdown loop.
     */
    private fun startTimer() {
        viewBinding.etVcode.setText("")
        countdownStartTime = System.currentTimeMillis()
        updateButtonState()
    }

    /**
     * Does nothing while finishing, so no more ticks are queued. Remaining time is start plus
     * period minus now. For example, 20,400 ms after sending with the one-minute period, 39,600 ms
     * remain and the label shows 39 after integer division.
     */
    private fun updateButtonState() {
        if (this@AccountCancellationConfirmActivity.isFinishing) {
            return
        }
        val timeOffset = countdownStartTime + countdownPeriod - System.currentTimeMillis()
        if (timeOffset > 0) {
            viewBinding.tvGetVcode.isEnabled = false
            viewBinding.tvGetVcode.text = getString(
                R.string.vcode_sended_countdown,
                (timeOffset / 1000).toString()
            )
            // Re-runs this method in 500 ms. The loop stops at the first call whose offset is zero
            // or less, which takes the else branch.
            timerHandler.postDelayed(timerRunnable, 500)
        } else {
            viewBinding.tvGetVcode.isEnabled = true
            viewBinding.tvGetVcode.text = getString(R.string.reacquire)
        }
    }
}
