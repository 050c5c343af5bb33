/*
 * Runs a screen where the user confirms an email address with a code sent to it. The address
 * arrives as an intent extra, and button clicks call the view model to send or check the code.
 * Observers on the view model's results hide the progress indicator, then either start a 60-second
 * resend countdown or mark the cached user info as email-confirmed and close with RESULT_OK. The
 * countdown is a runnable that reposts itself on a handler every 500 ms until the time runs out,
 * and onDestroy clears it.
 */
package com.taltevo.android.vendor.main.fragment.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.taltevo.android.R
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityEmailVerifyBinding
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.user.profile.ProfileUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.main.fragment.viewmodel.EmailVerifyViewModel
import com.taltevo.rest.common.TrueOrFalseFlag
import com.gyf.immersionbar.ImmersionBar
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.jetty.http.HttpException

/**
 * Activity of email verify
 */
class EmailVerifyActivity : BaseFragmentActivity() {

    companion object{
        @JvmStatic
        fun getIntent(context: Context?, email: String) : Intent? {
            // Returns null when no context is given; the address is stored under the "email" key,
            // which parseArguments reads back.
            context?.let {
                val intent = Intent()
                intent.setClass(it, EmailVerifyActivity::class.java)
                intent.putExtra("email", email)
                return intent
            }
            return null
        }
    }

    internal lateinit var binding: ActivityEmailVerifyBinding

    /**
     * [ViewModel]
     */
    internal val viewModel: EmailVerifyViewModel by viewModels()

    /**
     * 参数 邮箱
     */
    internal var email: String = ""

    /**
     * 验证码 循环定时器
     */
    private val TIME_LIMIT: Long = 60000L
    /**
     * Created with no looper argument, so it binds to the thread that builds the activity;
     * timerRunnable re-enters updateVCodeTriggleButton, which posts it again while time remains,
     * forming the countdown loop.
     */
    private val timerHandler = Handler()
    private val timerRunnable = Runnable {
        updateVCodeTriggleButton()
    }
    /**
     * Set by startTimer; the countdown is measured from this wall-clock value rather than by
     * counting ticks.
     */
    private var timerStartTime: Long = 0L

    /**
     * 忽略快速点击对象
     */
    private val onMildClickListener by lazy {
        object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // Both buttons share this listener; each showProgress here is matched by
                // hideProgress in the observers in initObserves.
                when (v?.id) {
                    // 发送验证码
                    R.id.btn_vcode_triggle -> {
                        showProgress()
                        viewModel.sendEmailConfirmCode(email)
                    }
                    // 确定验证是否成功
                    R.id.btn_confirm -> {
                        showProgress()
                        // Sends whatever the field holds at click time; the watcher below is what
                        // decides the confirm button's state.
                        viewModel.verifyEmailConfirmCode(binding.etVcode.text.toString())
                    }
                }
            }
        }
    }

    /**
     * 输入验证code 监听器
     */
    private val vCodeInputWatcher by lazy {
        object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty text, so updateState gets 0 for empty input
                // and 1 otherwise.
                val code = s?.toString()?:""
                binding.btnConfirm.updateState(if (!Utils.isNullString(code)) 1 else 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEmailVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // parseArguments must come before initViews because the hint text masks the email it sets.
        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    override fun onPause() {
        // Dropping focus and hiding the keyboard keeps the soft keyboard from staying up when the
        // screen leaves the foreground.
        if (currentFocus != null) {
            currentFocus!!.clearFocus()
        }
        QMUIKeyboardHelper.hideKeyboard(window.decorView)
        super.onPause()
    }

    override fun onStop() {
        if (currentFocus != null) {
            currentFocus!!.clearFocus()
        }
        QMUIKeyboardHelper.hideKeyboard(window.decorView)
        super.onStop()
    }

    override fun onDestroy() {
        // The null token removes every pending timerRunnable, so no countdown tick touches the
        // binding after destruction.
        timerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun parseArguments() {
        intent.extras?.let {
            // If the extra is absent, email stays as an empty string.
            email = it.getString("email", "")
        }
    }

    private fun initViews() {
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        binding.apply {
            tvHint.text = getString(R.string.user_info_email_vcode_hint, ProfileUtils.hideEMail(email))
            btnConfirm.updateState(0)
        }
    }

    private fun initListeners() {
        binding.apply {
            etVcode.addTextChangedListener(vCodeInputWatcher)
            btnVcodeTriggle.setOnClickListener(onMildClickListener)
            btnConfirm.setOnClickListener(onMildClickListener)
        }
    }

    private fun initObserves() {
        viewModel.apply {
            sendCodeResult.observe(this@EmailVerifyActivity){ result ->
                hideProgress()
                result.onSuccess {
                    // 开始定时
                    startTimer()
                }.onFailure {
                    // Only HttpException failures show a tip, using its reason or a fallback text
                    // when the reason is empty; any other failure only hides the progress.
                    when (it) {
                        is HttpException -> {
                            if (Utils.isNullString(it.reason)) {
                                showWarningTopTip("发送失败")
                            } else {
                                showWarningTopTip(it.reason)
                            }
                        }
                    }
                }
            }

            verifyCodeResult.observe(this@EmailVerifyActivity){ result ->
                hideProgress()
                result.onSuccess {
                    // lifecycleScope cancels this sequence if the activity is destroyed before it
                    // finishes.
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO){
                            // The cached user info is updated on the IO dispatcher so the read and
                            // save stay off the main thread.
                            UserInfoCache.getUserInfo().apply {
                                this.emailConfirmFlag = TrueOrFalseFlag.TRUE.code
                                UserInfoCache.saveUserInfo(this)
                            }
                        }
                        withContext(Dispatchers.Main){
                            showTopTip(R.string.user_info_email_verify_passed)
                        }
                        // The one-second pause keeps the success tip visible before the screen
                        // closes.
                        withContext(Dispatchers.Default){
                            delay(1000L)
                        }
                        withContext(Dispatchers.Main){
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }.onFailure {
                    when (it) {
                        is HttpException -> {
                            if (Utils.isNullString(it.reason)) {
                                showWarningTopTip(R.string.verify_failed)
                            } else {
                                showWarningTopTip(it.reason)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 定时开启
     */
    private fun startTimer() {
        // Clearing the field also returns the confirm button to its empty-input state through the
        // watcher.
        binding.etVcode.setText("")
        timerStartTime = System.currentTimeMillis()
        updateVCodeTriggleButton()
    }

    /**
     * 更新 验证码按钮 定时器
     */
    private fun updateVCodeTriggleButton() {
        // Stops the self-reposting loop once the activity is finishing.
        if (isFinishing){
            return
        }
        // For example, started at T and now T+12300 gives 47700 ms, shown as "47s"; integer
        // division shows "0s" for the last partial second.
        val remainingTime = TIME_LIMIT + timerStartTime - System.currentTimeMillis()
        binding.btnVcodeTriggle.apply {
            if (remainingTime > 0) {
                isClickable = false
                isEnabled = false
                text = "${remainingTime / 1000}s"
                // Polling every 500 ms keeps the whole-second label within half a second of the
                // true value.
                timerHandler.postDelayed(timerRunnable, 500L)
            } else {
                // Once the remaining time is zero or negative, the button becomes usable again and
                // no further tick is posted.
                isClickable = true
                isEnabled = true
                text = getString(R.string.user_info_email_send_mail)
            }
        }
    }

}
