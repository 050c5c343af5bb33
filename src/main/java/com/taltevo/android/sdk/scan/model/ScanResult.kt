/*
 * Holds one decoded code's text and format; the format defaults to QR_CODE when omitted.
 */
package com.taltevo.android.sdk.scan.model

import com.taltevo.android.sdk.scan.CodeType

data class ScanResult(val value: String, val codeType: CodeType = CodeType.QR_CODE)
