/*
 * Exposes user info from UserInfoRepository and reloads it when refresh is called or an
 * UpdateUserCacheEvent arrives on EventBus. The public LiveData switchMaps a trigger holder to a
 * fresh repository LiveData each time the trigger is set. The EventBus registration in init is
 * guarded against duplicates and is undone in onCleared.
 */
package com.taltevo.android.vendor.main.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.user.UpdateUserCacheEvent
import com.taltevo.android.vendor.main.repository.UserInfoRepository
import com.taltevo.rest.user.user.UserInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserInfoViewModel(application: Application): AndroidViewModel(application) {

    private val _userInfoLiveData = MutableLiveData<Any>()

    /**
     * The trigger starts with no value, so this stays empty until refresh is first called.
     */
    private val userInfoLiveData: LiveData<UserInfo?> = _userInfoLiveData.switchMap {
        UserInfoRepository.getUserInfo()
    }

    init {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun getUserInfoLiveData(): LiveData<UserInfo?> {
        return userInfoLiveData
    }

    fun refresh() {
        // setValue is only allowed on the main thread, so other threads use postValue. Re-setting
        // the unchanged value still dispatches, which re-runs the switchMap.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _userInfoLiveData.value = _userInfoLiveData.value
        } else {
            _userInfoLiveData.postValue(_userInfoLiveData.value)
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so refresh takes the setValue branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserCacheEvent(event: UpdateUserCacheEvent) {
        refresh()
    }
}
