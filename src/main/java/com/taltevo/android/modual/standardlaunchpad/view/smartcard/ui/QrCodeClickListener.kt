/*
 * Click listener that opens the landscape QR code page for a card, reading the code from a shared
 * reference when tapped, so a code stored after the listener was built is still used.
 */
package com.taltevo.android.modual.standardlaunchpad.view.smartcard.ui

import android.view.View
import com.taltevo.android.vendor.modual.card.CardModel
import com.taltevo.android.vendor.modual.card.SmartCardQrCodeLandscapeActivity
import com.taltevo.android.volley.vendor.tools.GsonHelper
import kotlin.jvm.internal.Ref

/**
 * Opens the card's QR code full screen, with the app logo in the middle.
 */
class QrCodeClickListener(
    private val adapter: LaunchpadSmartCardAdapter,
    private val data: CardModel,
    private val qrCode: Ref.ObjectRef<String?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // While the reference holds null, a tap does nothing.
        val code = qrCode.element ?: return
        // The card travels to the page as JSON text.
        SmartCardQrCodeLandscapeActivity.actionActivity(adapter.mActivity, GsonHelper.toJson(data), code, true)
    }
}
