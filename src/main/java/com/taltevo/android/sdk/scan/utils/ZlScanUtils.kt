/*
 * Wraps HMS Scan Kit for two jobs: reading one code from a still image, and drawing CODE128
 * barcodes or QR codes into bitmaps. Decoding sets single-code photo-mode options, passes the
 * bitmap to ScanUtil.decode and turns the first hit into a ScanResult with a CodeType. Each
 * generator overload fills in the shared default size, colors and margin, then calls one of the
 * two full builders, which set up HmsBuildBitmapOption and call ScanUtil.buildBitmap.
 */
package com.taltevo.android.sdk.scan.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.taltevo.android.sdk.scan.CodeType
import com.taltevo.android.sdk.scan.model.ScanResult
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanFrame
import com.huawei.hms.ml.scan.HmsScanFrameOptions
import com.qmuiteam.qmui.util.QMUIDisplayHelper

object ZlScanUtils {

    /**
     * Default QR edge length: 400 dp converted to pixels once, when the object is first used.
     */
    val defaultSize = QMUIDisplayHelper.dpToPx(400)
    const val defaultCodeColor = Color.BLACK
    val defaultBgColor = Color.parseColor("#FFFFFE")
    const val defaultMargin = 0


    /**
     * 解析图片中的条码信息
     */
    fun decodeFromBitmap(context: Context?, bitmap: Bitmap?): ScanResult? {
        // Missing input returns null before any decoder options are built.
        if (context == null || bitmap == null) return null
        val options = HmsScanFrameOptions.Creator()
            .setMultiMode(false) //设置是否开启多码识别模式
            .setParseResult(true) //设置是否进行解码分析
            .setPhotoMode(true) // 导入模式
            .create()
        // With multi mode off, only the first entry of hmsScans is read; a null or empty array
        // falls through to the null return.
        val hmsScans = ScanUtil.decode(context, HmsScanFrame(bitmap), options).hmsScans
        if (hmsScans != null && hmsScans.isNotEmpty()) {
            val scan = hmsScans[0]
            // The first element may be null, so it is checked before its raw value and scan type
            // are read.
            scan?.let {
                val code: String = scan.originalValue
                val type = CodeType.transferFromHuaWei(scan.scanType)
                return ScanResult(code, type)
            }
        }
        return null
    }

    /**
     * 创建码类型为CODE128的条形码
     */
    fun createBarCodeBitmap(content: String, widthPx: Int, heightPx: Int): Bitmap? {
        return createBarCodeBitmap(content, widthPx, heightPx, defaultCodeColor, defaultBgColor)
    }

    fun createBarCodeBitmap(
        content: String,
        widthPx: Int,
        heightPx: Int,
        color: Int,
        bgColor: Int
    ): Bitmap? {
        try {
            val options = HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(bgColor)
                .setBitmapColor(color)
                .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.H) //支持设置LOGO
                .setBitmapMargin(defaultMargin)
                .create()
            // Width and height are passed separately, so the barcode can take any aspect ratio.
            // Any exception thrown while building is printed and turned into a null result.
            return ScanUtil.buildBitmap(content, HmsScan.CODE128_SCAN_TYPE, widthPx, heightPx, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }

    /**
     * Shortest form: a defaultSize square with default colors, zero margin and an optional logo.
     */
    fun createQRCodeBitmap(content: String, logoBitmap: Bitmap? = null): Bitmap? {
        return createQRCodeBitmap(content, logoBitmap, defaultSize, defaultCodeColor, defaultBgColor, defaultMargin)
    }

    fun createQRCodeBitmap(
        content: String,
        maxSize: Int,
        color: Int,
        bgColor: Int,
        bitmapMargin: Int
    ): Bitmap? {
        return createQRCodeBitmap(content, null, maxSize, color, bgColor, bitmapMargin)
    }

    /**
     *  创建二维码
     *  @param bitmapMargin      白边（露空）大小
     */
    fun createQRCodeBitmap(
        content: String,
        logoBitmap: Bitmap? = null,
        maxSize: Int,
        color: Int,
        bgColor: Int,
        bitmapMargin: Int
    ): Bitmap? {
        try {
            val options = HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(bgColor)
                .setBitmapColor(color)
                .setQRLogoBitmap(logoBitmap)
                .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.H)//支持设置LOGO
                .setBitmapMargin(bitmapMargin)
                .create()
            // maxSize is used for both sides, so the QR bitmap is always square. A failure returns
            // null after the stack trace is printed.
            return ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, maxSize, maxSize, options)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
