/*
 * For each nonzero Long it observes, shows progress, passes the value to
 * remoteOpenViewModel.remoteOpen, then calls the host's setupRemoteOpenViewModel.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard

import androidx.lifecycle.Observer

import com.taltevo.android.vendor.module.aclink.R

class RemoteOpenObserver(private val host: MyKeyDetailActivity) :
    Observer<Long> {

    override fun onChanged(t: Long) {
        // A value of zero does nothing.
        if (t != 0L) {
            host.showProgress(host.getString(R.string.aclink_start_remote))
            host.remoteOpenViewModel.remoteOpen(t)
            host.setupRemoteOpenViewModel()
        }
    }
}
