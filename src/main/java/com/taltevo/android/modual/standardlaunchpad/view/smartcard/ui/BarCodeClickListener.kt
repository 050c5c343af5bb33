package com.taltevo.android.modual.standardlaunchpad.view.smartcard.ui

import android.view.View
import com.taltevo.android.vendor.modual.card.CardModel
import com.taltevo.android.vendor.modual.card.SmartCardBarCodeLandscapeActivity
import com.taltevo.android.volley.vendor.tools.GsonHelper
import kotlin.jvm.internal.Ref

/**
 * Opens the card's barcode full screen in landscape.
 */
class BarCodeClickListener(
    private val adapter: LaunchpadSmartCardAdapter,
    private val data: CardModel,
    private val barCode: Ref.ObjectRef<String?>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val code = barCode.element ?: return
        SmartCardBarCodeLandscapeActivity.actionActivity(adapter.mActivity, GsonHelper.toJson(data), code)
    }
}
