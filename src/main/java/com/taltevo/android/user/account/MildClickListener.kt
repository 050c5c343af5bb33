package com.taltevo.android.user.account

import android.view.View

import com.taltevo.android.R
import com.taltevo.android.vendor.main.MainActivity
import com.taltevo.android.sdk.widget.MildClickListener as BaseMildClickListener

/**
 * Handles the taps on the logon screen's links and buttons, ignoring double taps.
 */
internal class MildClickListener(private val fragment: LogonFragmentV2) : BaseMildClickListener() {

    override fun onMildClick(v: View?) {
        val binding = fragment.viewBinding
        when (v?.id) {
            // Leaving the logon opened from tourist mode.
            R.id.iv_close -> fragment.activity?.finish()
            // Going on as a tourist.
            R.id.tv_hangout -> {
                fragment.activity?.let {
                    MainActivity.actionActivity(it)
                    it.finish()
                }
            }
            R.id.tv_password_logon -> {
                fragment.viewModel.isAdLogon().value = false
                fragment.viewModel.logonMethod.value = 1
            }
            R.id.tv_smscode_logon -> {
                fragment.viewModel.isAdLogon().value = false
                fragment.viewModel.logonMethod.value = 0
            }
            // 2: the register settings answer leads to the password reset.
            R.id.tv_reset_password, R.id.tv_reset_password2 -> fragment.viewModel.reqUserRegisterSetting(2)
            // 1: the register settings answer leads to the sign-up.
            R.id.tv_register -> fragment.viewModel.reqUserRegisterSetting(1)
            R.id.layout_region_code -> ChoiceCountryAndRegionActivity.actionActivityForResult(
                fragment, fragment.REQUEST_CODE_REGION
            )
            // Unlocks the phone field that the code countdown locked.
            R.id.iv_edit_phone -> {
                fragment.smsCodeRequestTime = 0
                fragment.updateSmsCodeButton()
                binding.etPhone.requestFocus()
                binding.etPhone.setSelection(binding.etPhone.text?.length ?: 0)
            }
            R.id.btn_req_sms_code -> fragment.onReqSmsCodeClick()
            R.id.btn_sign_in -> fragment.logon()
            R.id.iv_wechat_logon -> fragment.logonByWeChat()
            else -> {
            }
        }
    }
}
