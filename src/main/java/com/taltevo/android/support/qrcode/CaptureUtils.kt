package com.taltevo.android.support.qrcode

import com.taltevo.android.utils.Utils

object CaptureUtils {
    fun isUrl(url: String?): Boolean {
        return url != null && !Utils.isNullString(url) && (url.startsWith("http://") || url.startsWith(
                "https://"))
    }

    fun isRouterUrl(url: String?): Boolean {
        // Null or blank input returns false before the prefix check, so callers may pass raw
        // decoded text.
        return if (url == null || Utils.isNullString(url)) false else url.startsWith("zl://")
    }

    fun isAclinkUrl(url: String?): Boolean {
        return if (url == null || Utils.isNullString(url)) false else url.startsWith("aclink://")
    }
}
