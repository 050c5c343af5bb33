package com.taltevo.android.user.profile

import android.view.View

import com.taltevo.android.R
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.user.account.utils.LoginUtils

/**
 * Taps of the account cancellation check: "get code" runs the picture check before the SMS code
 * is sent; "commit" cancels the account with the typed code.
 */
internal class ConfirmClickListener(private val activity: AccountCancellationConfirmActivity) : MildClickListener() {

    override fun onMildClick(v: View?) {
        when (v?.id) {
            R.id.tv_get_vcode -> {
                val phone = activity.viewModel.phone.value ?: return
                activity.pictureCodeVerifyHelper.verify(
                    LoginUtils.getRegionCode(activity.viewModel.regionCodeDto.value?.code),
                    phone
                )
            }
            R.id.smb_commit -> {
                activity.hideSoftInputFromWindow()
                activity.viewModel.cancelAccount(activity.viewBinding.etVcode.text?.toString())
            }
            else -> {
            }
        }
    }
}
