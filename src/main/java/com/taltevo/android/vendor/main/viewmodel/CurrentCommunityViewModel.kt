/*
 * Keeps the current community as LiveData that reloads when CommunityHelper reports a change or
 * when refresh is called. Each refresh bumps a counter in a StateFlow. The flow is sampled every
 * 50 ms, so a burst of refreshes becomes at most one reload per window. Each sampled value is
 * written into a trigger LiveData, whose switchMap reads CommunityHelper.getCurrent on the IO
 * dispatcher.
 */
package com.taltevo.android.vendor.main.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.address.standard.CommunityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
class CurrentCommunityViewModel(application: Application): AndroidViewModel(application), CommunityHelper.OnCommunityChangedListener {

    private val _currentCommunityLiveData = MutableLiveData<Any>()

    private val stateFlow = MutableStateFlow(0)

    /**
     * Each new trigger value starts a fresh liveData block on IO and drops the previous one. The
     * trigger's value itself is ignored.
     */
    private val currentCommunityLiveData: LiveData<CommunityModel?> = _currentCommunityLiveData.switchMap {
        liveData(Dispatchers.IO) {
            emit(CommunityHelper.getCurrent())
        }
    }

    init {
        CommunityHelper.addOnCommunityChangedListener(this)
        viewModelScope.launch {
            // Throttle refresh requests before reloading the current community
            stateFlow
                .sample(50L)
                .collect { _currentCommunityLiveData.value = it }
        }
    }

    fun getCurrentCommunityLiveData(): LiveData<CommunityModel?> {
        return currentCommunityLiveData
    }

    fun refresh() {
        // Incrementing makes every call a new value. StateFlow ignores a value equal to its
        // current one, so writing the same number again would not reload. The initial 0 also gets
        // sampled, so a first load happens without any refresh.
        stateFlow.value = stateFlow.value + 1
    }

    override fun onCleared() {
        super.onCleared()
        CommunityHelper.removeOnCommunityChangedListener(this)
    }

    override fun onCommunityChanged() {
        refresh()
    }
}
