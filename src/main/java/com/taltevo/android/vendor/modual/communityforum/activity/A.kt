package com.taltevo.android.vendor.modual.communityforum.activity

/**
 * Flags shared by the forum pages.
 */
object A {
    object Value {
        /** Set when a post of the user was published, so pages showing the user's posts reload. */
        @JvmField
        var signatureChanged: Boolean = false
    }
}
