/*
 * Renders a QR code into an ImageView, either by generating a bitmap from the code's text through
 * ZlScanUtils or by decoding a Base64 string of image bytes with BitmapFactory. Both helpers clear
 * the view on null or empty input. They keep the previous image when no bitmap results, and log
 * any exception instead of throwing it.
 */
package com.taltevo.android.vendor.module.aclink.main.qrcode.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.widget.ImageView
import com.taltevo.android.sdk.scan.utils.ZlScanUtils
import kotlin.jvm.JvmStatic
import timber.log.Timber

class QRCodeUtil {

    companion object{
        /**
         * 展示正常的二维码图片
         * @param imageView
         * @param qrCode
         */
        @JvmStatic
        fun displayQRImage(imageView: ImageView, qrCode: String?){
            try {
                if(qrCode.isNullOrEmpty()){
                    imageView.setImageBitmap(null);
                }else{
                    val bitmap: Bitmap? = ZlScanUtils.createQRCodeBitmap(qrCode)
                    bitmap?.let{
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }catch (e: Exception){
                Timber.e("displayQrImage.." + e);
            }
        }

        /**
         * 展示base64二维码图片图片
         * @param imageView
         * @param qrCode
         */
        @JvmStatic
        fun displayBase64QRImage(imageView: ImageView, qrCode: String?) {
            try {
                if (qrCode.isNullOrEmpty()) {
                    imageView.setImageBitmap(null);
                } else {
                    // Invalid Base64 makes decode throw IllegalArgumentException, which the catch
                    // below logs, leaving the view's current image in place.
                    val b: ByteArray = Base64.decode(qrCode, Base64.NO_WRAP)
                    // decodeByteArray returns null when the bytes are not a supported image
                    // format, so the let below skips the update.
                    val bitmap: Bitmap? = BitmapFactory.decodeByteArray(b, 0, b.size)
                    bitmap?.let {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            } catch (e: Exception) {
                Timber.e("displayQrImageBase64.." + e);
            }
        }
    }

}
