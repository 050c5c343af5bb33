/*
 * Runs the forgotten-password step that checks a code sent by email. The caller opens it through
 * startPageForResult with a phone number, and the view model looks up the email linked to that
 * phone. The lookup result decides whether the send-code controls or the no-mail hint are shown.
 * After a code is sent, the send button counts down 60 seconds, driven by a handler that posts
 * itself again every half second. Submitting passes the typed code to the view model, and a
 * successful check returns RESULT_OK to the caller and closes the page.
 */
package com.taltevo.android.user.account.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityPasswordForgottenVerifyMailBinding
import com.taltevo.android.sdk.widget.mildlistener.MildClickListener
import com.taltevo.android.user.account.viewmodel.PasswordForgottenVerifyMailViewModel
import com.taltevo.android.user.profile.ProfileUtils
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.user.rest.user.GetEmailByPhoneRestResponse

/**
 * 忘记密码——通过邮箱校验
 */
class PasswordForgottenVerifyMailActivity : BaseFragmentActivity() {

    private lateinit var binding: ActivityPasswordForgottenVerifyMailBinding
    /**
     * The view model makes all the requests, and the activity only reacts to its LiveData in
     * initObserves.
     */
    val viewModel: PasswordForgottenVerifyMailViewModel by viewModels()

    private val TIMER_LIMT = 60 * 1000  // 60秒
    /**
     * Stays zero until the first successful send. The countdown subtracts this from the wall-clock
     * time instead of counting ticks, so a late callback does not push the label off.
     */
    private var timerStartTime: Long = 0// 定时器开始时间
    private var regionCode = 86         // 手机区域代码
    private var phone: String = ""      // 手机号
    private val timeHandler = Handler()
    /**
     * This one instance is posted again by updateSendMailButton on each tick.
     */
    private val timeRunnable = Runnable { updateSendMailButton() }

    /**
     * Created once, on first use, and shared by the three buttons, which it tells apart by view
     * id.
     */
    private val onMildClickListener by lazy {
        object : MildClickListener() {
            override fun onMildClick(view: View) {
                when (view.id) {
                    R.id.btn_send_mail -> viewModel.sendVerificationCode()
                    R.id.btn_next_step -> submit()
                    R.id.btn_replenish -> Toast.makeText(this@PasswordForgottenVerifyMailActivity, "TODO 补充邮箱", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPasswordForgottenVerifyMailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before the lookup at the end of onCreate, because the view model needs the
        // phone first.
        parseArguments()
        initViews()
        initListeners()
        initObserves()

        // Starts the email lookup, whose state and result are handled by the observers registered
        // just above.
        viewModel.getEmailByPhone()
    }

    private fun parseArguments(){
        intent?.extras?.let { bundle ->
            regionCode = bundle.getInt("regionCode", 86)
            phone = bundle.getString("phone") ?: ""
        }
        // Runs even when there are no extras, and then the view model gets an empty phone.
        viewModel.setPhone(phone)
    }

    private fun initViews() {
        setTitle(R.string.password_verify_mail_page_title)

        val sendMailIds = intArrayOf(
            R.id.tv_hint, R.id.layout_vcode, R.id.btn_send_mail, R.id.btn_next_step
        )
        // Each constraint group shows or hides its views together, and the lookup observer shows
        // exactly one of the two groups.
        binding.groupForSendMail.setReferencedIds(sendMailIds)

        val noSendMailIds = intArrayOf(
            R.id.tv_no_mail_hint, R.id.btn_replenish
        )
        binding.groupForNoMailHint.setReferencedIds(noSendMailIds)

        binding.tvHint.text = getString(R.string.password_verify_mail_hint, ProfileUtils.hideEMail("someone@mail.example"))

        // The code field starts empty, so the next-step button starts in state 0.
        updateButtonStatus()
    }

    private fun initListeners() {
        binding.btnSendMail.setOnClickListener(onMildClickListener)
        binding.btnNextStep.setOnClickListener(onMildClickListener)
        binding.btnReplenish.setOnClickListener(onMildClickListener)

        binding.etMailCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateButtonStatus()
            }
        })
    }

    private fun initObserves() {
        // This observer and the send-code state observer share one progress indicator, and
        // whichever request ends hides it.
        viewModel.getEmailState.observe(this) {
            if(it == RestRequestBase.RestState.RUNNING){
                showProgress()
            } else {
                hideProgress()
            }
        }
        viewModel.getEmailResult.observe(this) { result ->
            val email = if(result.isSuccess){
                (result.getOrNull() as? GetEmailByPhoneRestResponse)?.response?.email.orEmpty()
            } else ""
            binding.tvHint.text = getString(R.string.password_verify_mail_hint, email)
            if(Utils.isNullString(email)){
                binding.groupForSendMail.visibility = View.GONE
                binding.groupForNoMailHint.visibility = View.VISIBLE
            } else {
                binding.groupForSendMail.visibility = View.VISIBLE
                binding.groupForNoMailHint.visibility = View.GONE
            }
        }

        viewModel.sendVerificationCodeState.observe(this) {
            if(it == RestRequestBase.RestState.RUNNING){
                showProgress()
            } else {
                hideProgress()
            }
        }
        viewModel.sendVerificationCodeResult.observe(this) { result ->
            if (result.isSuccess) {
                // Only a successful send starts the countdown, so a failed send leaves the send
                // button usable.
                startVCodeTimer()
            }
        }

        viewModel.checkVerificationCodeState.observe(this){
            if(it == RestRequestBase.RestState.RUNNING){
                // State 2 while the check runs, then state 1 whatever the outcome, and a failed
                // check leaves the user on this page.
                binding.btnNextStep.updateState(2)
            } else {
                binding.btnNextStep.updateState(1)
            }
        }
        viewModel.checkVerificationCodeResult.observe(this){
            if(it.isSuccess){
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun updateButtonStatus() {
        // Null or empty text gives state 0, and any other text gives state 1.
        if (Utils.isNullString(binding.etMailCode.text?.toString())) {
            binding.btnNextStep.updateState(0)
        } else {
            binding.btnNextStep.updateState(1)
        }
    }

    fun submit() {
        val vcode = binding.etMailCode.text.toString()
        viewModel.checkVerificationCode(vcode)
    }

    private fun startVCodeTimer() {
        // Clears the old code, and the text watcher then puts the next-step button back to state
        // 0.
        binding.etMailCode.setText("")
        timerStartTime = System.currentTimeMillis()
        updateSendMailButton()
    }

    private fun updateSendMailButton(){
        // Ends the self-posting loop once the page is closing.
        if(isFinishing) return
        // Example: 1,500 ms after the start, 60,000 − 1,500 = 58,500 ms remain, and integer
        // division shows "58s". During the last partial second the label shows "0s".
        val remainTime = TIMER_LIMT + timerStartTime - System.currentTimeMillis()
        if(remainTime > 0){
            binding.btnSendMail.text = "${remainTime/1000}s"
            binding.btnSendMail.isClickable = false
            binding.btnSendMail.isEnabled = false
            // Posted again every 500 ms until the remaining time is zero or less, and then the
            // else branch enables the button again.
            timeHandler.postDelayed(timeRunnable, 500)
        } else {
            binding.btnSendMail.setText(R.string.password_verify_mail_send_mail)
            binding.btnSendMail.isClickable = true
            binding.btnSendMail.isEnabled = true
        }
    }

    companion object {
        @JvmStatic
        fun startPageForResult(activity: Activity?, requestCode: Int, regionCode: Int, phone: String) {
            // Does nothing when there is no activity.
            if (activity == null) return
            val intent = Intent(activity, PasswordForgottenVerifyMailActivity::class.java).apply {
                putExtras(Bundle().apply {
                    // These keys must match the ones read in parseArguments.
                    putInt("regionCode", regionCode)
                    putString("phone", phone)
                })
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
