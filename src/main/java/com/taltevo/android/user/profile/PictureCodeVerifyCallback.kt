package com.taltevo.android.user.profile

import com.taltevo.android.user.account.PictureCodeVerifyHelper
import com.taltevo.android.volley.framwork.Request

/**
 * The picture check of the account cancellation page: once passed, the cancellation SMS code is
 * sent.
 */
internal class PictureCodeVerifyCallback(private val activity: AccountCancellationConfirmActivity) :
    PictureCodeVerifyHelper.Callback {

    override fun showProgress() {
        activity.showProgress()
    }

    override fun hideProgress() {
        activity.hideProgress()
    }

    override fun executeRequest(request: Request<*>) {
        activity.executeRequest(request)
    }

    override fun verifiedSuccess() {
        if (!activity.isFinishing) {
            activity.viewModel.sendVerificationCodeForCancellation()
        }
    }
}
