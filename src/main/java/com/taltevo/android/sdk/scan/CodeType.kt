/*
 * Maps Huawei Scan Kit's integer scan-type constants from HmsScanBase onto this SDK's own CodeType
 * enum. The companion function transferFromHuaWei does the lookup with one when branch per listed
 * format. Any value not listed there, including constants that have a matching enum name
 * elsewhere, falls through to UNKNOWN rather than throwing, so callers always get a non-null
 * CodeType.
 */
package com.taltevo.android.sdk.scan

import com.huawei.hms.ml.scan.HmsScanBase

enum class CodeType {
    UNKNOWN,
    CODE_39,
    CODE_93,
    CODE_128,
    CODABAR,
    EAN_8,
    EAN_13,
    ITF_14,
    UPCCODE_A,
    UPCCODE_E,
    QR_CODE,
    PDF417,
    AZTEC,
    DATAMATRIX,
    MULTI_FUNCTIONAL;

    companion object {
        fun transferFromHuaWei(scanType: Int): CodeType {
            return when (scanType) {
                HmsScanBase.QRCODE_SCAN_TYPE -> QR_CODE
                HmsScanBase.AZTEC_SCAN_TYPE -> AZTEC
                HmsScanBase.DATAMATRIX_SCAN_TYPE -> DATAMATRIX
                HmsScanBase.PDF417_SCAN_TYPE -> PDF417

                HmsScanBase.CODE39_SCAN_TYPE -> CODE_39
                HmsScanBase.CODE93_SCAN_TYPE -> CODE_93
                HmsScanBase.CODE128_SCAN_TYPE -> CODE_128
                HmsScanBase.EAN8_SCAN_TYPE -> EAN_8
                HmsScanBase.EAN13_SCAN_TYPE -> EAN_13
                HmsScanBase.ITF14_SCAN_TYPE -> ITF_14
                HmsScanBase.UPCCODE_A_SCAN_TYPE -> UPCCODE_A
                HmsScanBase.UPCCODE_E_SCAN_TYPE -> UPCCODE_E
                HmsScanBase.CODABAR_SCAN_TYPE -> CODABAR
                HmsScanBase.MULTI_FUNCTIONAL_SCAN_TYPE -> MULTI_FUNCTIONAL
                else -> UNKNOWN
            }
        }
    }
}
