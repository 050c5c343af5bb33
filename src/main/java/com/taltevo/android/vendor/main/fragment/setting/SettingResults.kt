package com.taltevo.android.vendor.main.fragment.setting

/**
 * Whether a result has arrived and is a success. The settings pages observe LiveData that may hold
 * no result (null); that counts as not successful.
 */
internal val Result<*>?.isSuccess: Boolean
    get() = this != null && this.isSuccess
