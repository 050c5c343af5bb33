/*
 * Decides developer access by comparing the MD5 digest of an entered code with a stored hex
 * digest.
 */
package com.taltevo.android.developer

import com.taltevo.android.utils.EncryptUtils

object DebugUtils {
    // MD5 digest of the developer password
    private const val MD5 = "dc40b7120e77741d191c0d2b82cea7be"

    fun check(code: String?): Boolean {
        // A null code is rejected before any hashing.
        return if (code == null) false else EncryptUtils.digestMD5(code) == MD5
    }
}
