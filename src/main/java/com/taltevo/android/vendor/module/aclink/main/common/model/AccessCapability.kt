/*
 * Parcelable set of door access capability flags, stored as Int values, plus app id, serial number
 * and NFC origin. By default QR, smart Bluetooth, remote and face are on, and card and code are
 * off.
 */
package com.taltevo.android.vendor.module.aclink.main.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessCapability(
    val isSupportQR: Int = 1,//是否支持二维码开门
    val isSupportCard: Int = 0,//是否支持卡
    val isSupportCode: Int = 0,//是否支持密码
    val isSupportSmart: Int = 1,//是否支持智能蓝牙
    val isSupportLongRange: Int = 1,//是否支持远程
    val isSupportFace: Int = 1,//是否支持人脸
    val isShowMyKey :Int = 1, //是否显示我的钥匙
    val isHighlight :Int = 1, //是否高亮
    val appId :Long = 0,
    val sn : String = "",
    val isFromNFC : Int = 0, //是否来自 NFC,是为 1,否则为默认 0
): Parcelable
