/*
 * Lets the user set a six-character access code for the authorization whose id arrives in the
 * "authId" intent extra, using a custom keyboard on an OTP input. Each text change goes to two
 * flows: one clears error marks at once, and a debounced one sends the text to
 * viewModel.checkCode. The result LiveData then either marks the part of the input named by
 * backCode as an error or, for a full six-character entry, shows success. Submit calls
 * updatePassword, and the resp LiveData either shows errorMsg in a TopTip or opens the success
 * screen and finishes.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.databinding.AclinkActivityUpdatePasswordBinding
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.UpdatePasswordViewModel
import com.taltevo.android.vendor.module.aclink.main.password.widget.KeyboardUtil
import com.taltevo.rest.common.TrueOrFalseFlag
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import reactivecircus.flowbinding.android.widget.textChanges
import timber.log.Timber

class UpdatePasswordActivity : BaseFragmentActivity() {
    private lateinit var binding : AclinkActivityUpdatePasswordBinding
    private val viewModel by viewModels<UpdatePasswordViewModel>()
    companion object {
        @JvmStatic
        fun actionActivity(context: Context, authId: Long) {
            val intent = Intent(context, UpdatePasswordActivity::class.java)
            intent.putExtra("authId", authId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AclinkActivityUpdatePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        getNavigationBar()?.setShowDivider(false)
        binding.otpView.requestFocusOTP()
        val keyboard = KeyboardUtil(this, binding.layoutKeyboard)
        // The keyboard is attached now and again on every tap, so taps on the OTP view point the
        // custom keyboard back at its edit text.
        binding.otpView.setOnClickListener {
            keyboard.attachTo(binding.otpView.editText)
        }
        keyboard.attachTo(binding.otpView.editText)

        binding.layoutContent.animation =
            AnimationUtils.loadAnimation(
                this,
                R.anim.paytype_dialog_scale_in
            )
        binding.layoutContent.visibility = View.VISIBLE

        binding.btnSubmit.setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                binding.btnSubmit.updateState(2)
                // A null OTP is sent as an empty string. The text is trimmed before it is turned
                // into a String.
                viewModel.updatePassword(intent.getLongExtra("authId", 0), binding.otpView.getOtp()?.trim()?.toString() ?: "")
            }
        })

        // This flow has no debounce, so old error marks and the tip clear on every non-empty
        // keystroke, before the delayed check below runs.
        binding.otpView.editText.textChanges()
            .filter { it.isNotEmpty() }
            .onEach {
                Timber.i("onEach1")
                binding.tvTips.visibility = View.GONE
                binding.otpView.resetState()
            }
            .launchIn(lifecycleScope)

        // debounce(500) sends only the last text after 500 ms without a change. Fast typing of
        // "123456" leads to a single checkCode call.
        binding.otpView.editText.textChanges()
            .filter { it.isNotEmpty() }
            .debounce(500)
            .onEach {
                Timber.i("onEach2")

                binding.btnSubmit.updateState(0)
                viewModel.checkCode(it.toString(), intent.getLongExtra("authId", 0))
            }
            .launchIn(lifecycleScope)

        viewModel.result.observe(this) {
            it?.let {
                // A null code, a nonzero code or a blank backCode all mean the check found nothing
                // to mark.
                if (it.code == null || it.code != 0.toByte() || it.backCode.isNullOrBlank()) {
                    //拦截失败，把输入变成绿色
                    if (binding.otpView.getOtp()?.trim()?.length == 6) {
                        binding.btnSubmit.updateState(1)
                        binding.tvTips.visibility = View.GONE
                        binding.otpView.showSuccess()
                    } else {
                        binding.tvTips.visibility = View.GONE
                        binding.otpView.resetState()
                    }
                } else {
                    binding.tvTips.visibility = View.VISIBLE
                    //checkCode有反馈内容，标出输入中出错的部分
                    val start = (binding.otpView.getOtp() ?: "").indexOf(it.backCode)
                    if (start == -1) {
                        binding.otpView.resetState()
                    } else {
                        val end =  start + it.backCode.length
                        Timber.i("$start, $end")
                        binding.otpView.showError(start until end)
                    }
                }
            }
        }
        viewModel.resp.observe(this) {
            // This runs for every emission, null included, before the status is checked.
            binding.btnSubmit.updateState(1)
            if (it != null && it.status != null) {
                // Status is compared as an Int. Values other than the FALSE and TRUE codes change
                // nothing more.
                if (it.status?.toInt() == TrueOrFalseFlag.FALSE.code.toInt()) {
                    if (it.errorMsg?.isNotEmpty() == true) {
                        Timber.i(it.errorMsg)
                        val param = TopTip.Param()
                        param.style = 1
                        param.message = it.errorMsg
                        TopTip.show(this, param)
                    }
                } else if (it.status?.toInt() == TrueOrFalseFlag.TRUE.code.toInt()) {
                    // The code passed on is the one kept in the view model, not the text read from
                    // the OTP view.
                    UpdatePasswordSuccessActivity.actionActivity(this, viewModel.password)
                    finish()
                }
            }
        }
    }
}
