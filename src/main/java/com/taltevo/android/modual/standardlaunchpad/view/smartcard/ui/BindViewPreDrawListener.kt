/*
 * Draws a card's barcode and QR code once their views are laid out, then attaches click listeners
 * to both images. It acts once: it removes itself, sizes the bitmaps from the measured views, and
 * reads each code from its shared Ref holder at that moment. If the adapter's current index equals
 * this position and needRefreshAnim is set, each image fades in and the flag is then cleared.
 */
package com.taltevo.android.modual.standardlaunchpad.view.smartcard.ui

import android.view.ViewTreeObserver
import android.widget.ImageView

import com.taltevo.android.sdk.scan.utils.ZlScanUtils
import com.taltevo.android.vendor.modual.card.CardModel
import com.taltevo.android.vendor.modual.card.CardPreferences

import kotlin.jvm.internal.Ref

class BindViewPreDrawListener constructor(
    private val holder: LaunchpadSmartCardAdapter.ViewHolder,
    private val imgBar: ImageView?,
    private val barCode: Ref.ObjectRef<String?>,
    private val adapter: LaunchpadSmartCardAdapter,
    private val position: Int,
    private val imgQr: ImageView?,
    private val qrCode: Ref.ObjectRef<String?>,
    private val data: CardModel
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // The listener is removed first so this work happens on one draw pass only. If it stayed
        // registered, the bitmaps would be rebuilt before every draw.
        holder.viewBinding.layoutContent.viewTreeObserver.removeOnPreDrawListener(this)
        imgBar?.apply {
            if (width <= 0 || height <= 0) return@apply
            val bitmap = ZlScanUtils.createBarCodeBitmap(barCode.element ?: "", width, height)
            if (adapter.currentIndex == this@BindViewPreDrawListener.position && adapter.needRefreshAnim) {
                startAnimation(adapter.fadeIn)
            }
            setImageBitmap(bitmap)
        }
        imgQr?.apply {
            val width = measuredWidth
            // set padding
            val padding  = (width * (1.0F - CardPreferences.qrSizeRatio)).div(2).toInt()
            setPadding(padding, padding, padding, padding)
            val bitmap = ZlScanUtils.createQRCodeBitmap(qrCode.element ?: "")
            if (adapter.currentIndex == this@BindViewPreDrawListener.position && adapter.needRefreshAnim) {
                startAnimation(adapter.fadeIn)
            }
            setImageBitmap(bitmap)
        }
        // the fade-in runs only once per refresh
        if (adapter.currentIndex == this.position && adapter.needRefreshAnim) {
            adapter.needRefreshAnim = false
        }

        imgBar?.setOnClickListener(BarCodeClickListener(adapter,data,barCode))
        imgQr?.setOnClickListener(QrCodeClickListener(adapter,data,qrCode))
        return true
    }
}
