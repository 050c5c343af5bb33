/*
 * Activity that lets a user add an email address and a reason to an appeal for the phone number
 * passed in the "phone" extra. onCreate inflates the binding and reads the phone before setting up
 * views, listeners and observers, since the hint texts are built from that phone. Submitting
 * checks the email and hands it to the view model, whose state LiveData drives the progress
 * indicator. A successful result reveals a success layout, after which back navigation is blocked.
 */
package com.taltevo.android.user.account.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels

import com.taltevo.android.R
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.databinding.ActivityMailReplenishBinding
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.user.account.utils.LoginUtils
import com.taltevo.android.user.account.viewmodel.MailReplenishViewModel
import com.taltevo.android.user.profile.ProfileUtils
import com.taltevo.android.utils.InputFilterUtils
import com.taltevo.android.volley.vendor.RestRequestBase

class MailReplenishActivity : BaseFragmentActivity() {

    private lateinit var binding: ActivityMailReplenishBinding
    private val viewModel: MailReplenishViewModel by viewModels()
    private var phone: String = ""

    /**
     * One lazily built listener instance is shared by the submit button, the success layout and
     * the acknowledge button.
     */
    private val onMildClickListener by lazy { OnMildClickListener(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMailReplenishBinding.inflate(layoutInflater)
        setContentView(binding.root)
        parseArguments()
        initViews()
        initListeners()
        initObserves()
    }

    override fun onBackPressed() {
        // While the success layout is showing, back presses are ignored, so that layout cannot be
        // dismissed with back.
        if (binding.layoutSuccessHint.visibility == View.VISIBLE) {
            return
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false without calling super keeps the hardware back key from reaching the
        // default handling while the success layout is visible.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.layoutSuccessHint.visibility == View.VISIBLE) {
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun parseArguments() {
        phone = intent.extras?.getString("phone", "") ?: ""
    }

    private fun initViews() {
        setTitle(R.string.password_verify_mail_replenish_title)
        binding.tvHint.text = getString(R.string.password_verify_mail_replenish_hint, ProfileUtils.hidePhoneV2(phone))
        binding.etRemark.filters = arrayOf(InputFilterUtils.getLengthFilter(this, 100))
        binding.btnSubmit.updateState(0)
        binding.tvSuccessHint.text = getString(R.string.password_verify_mail_submited_hint, ProfileUtils.hidePhoneV2(phone))
    }

    private fun initListeners() {
        binding.btnSubmit.setOnClickListener(onMildClickListener)
        binding.layoutSuccessHint.setOnClickListener(onMildClickListener)
        binding.btnKnown.setOnClickListener(onMildClickListener)
        binding.etMail.addTextChangedListener(MailTextWatcher(binding))
    }

    private fun initObserves() {
        viewModel.apply {
            appealAppendEmailState.observe(this@MailReplenishActivity) {
                when (it) {
                    RestRequestBase.RestState.RUNNING -> showProgress()
                    else -> hideProgress()
                }
            }
            appealAppendEmailResult.observe(this@MailReplenishActivity) {
                // Only a successful result changes the screen: the home-back arrow is hidden and
                // the keyboard closed before the success layout appears, which the back handling
                // above then keeps in place.
                if (it.isSuccess) {
                    navigationBar.setShowHomeBack(false)
                    SmileyUtils.hideSoftInput(this@MailReplenishActivity, binding.etMail)
                    binding.layoutSuccessHint.visibility = View.VISIBLE
                }
            }
        }
    }

    // 点击提交申述
    fun submit() {
        // 邮箱
        val email = binding.etMail.text.toString()
        // An invalid address stops the submission with a top warning; the remark is sent as typed,
        // even when empty.
        if (!LoginUtils.isEmail(email)) {
            showWarningTopTip(R.string.password_verify_mail_format_error)
            return
        }

        // 申述原因
        val appealContent = binding.etRemark.text.toString()

        // 提交申述
        viewModel.appealAppendEmail(phone, email, appealContent)
    }

    companion object {

        @JvmStatic
        fun startPage(context: Context?, phone: String) {
            // A null context makes this a no-op; the intent targets this activity explicitly and
            // carries the phone that parseArguments reads back.
            context?.let {
                val intent = Intent().apply {
                    setClass(it, MailReplenishActivity::class.java)
                    putExtra("phone", phone)
                }
                context.startActivity(intent)
            }
        }
    }
}
