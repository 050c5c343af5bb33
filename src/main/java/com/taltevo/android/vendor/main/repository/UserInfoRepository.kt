package com.taltevo.android.vendor.main.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.rest.user.user.UserInfo

/**
 * Reads the logged-on user's info from the local user cache.
 */
object UserInfoRepository {

    /**
     * A new LiveData holding the cached user info at the time of the call, null when nobody is
     * logged on.
     */
    fun getUserInfo(): LiveData<UserInfo?> {
        return MutableLiveData(UserInfoCache.getUserInfo())
    }
}
