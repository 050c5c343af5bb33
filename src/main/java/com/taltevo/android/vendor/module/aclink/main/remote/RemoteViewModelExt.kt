package com.taltevo.android.vendor.module.aclink.main.remote

import androidx.lifecycle.LiveData

/**
 * The message shown after a remote open: the success text, or the failure text. Same as
 * [RemoteViewModel.getRemoteOpenMsg], in property form for the screens that observe it.
 */
val RemoteViewModel.remoteOpenMsg: LiveData<String>
    get() = getRemoteOpenMsg()
