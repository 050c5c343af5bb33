/*
 * Loads the user's door access cards on demand: each refresh sets reloadTrigger, which switchMaps
 * to a fresh repository request, and the result is unwrapped into a card list.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAccessCardDTO
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardDataRepository

class ICCardViewModel(application: Application) : AndroidViewModel(application) {

    private val reloadTrigger = MutableLiveData<Boolean>()

    /**
     * The Boolean itself is not passed on, so every set of reloadTrigger, true or false, starts a
     * new query.
     */
    private val _result = reloadTrigger.switchMap {
        ICCardDataRepository.listDoorAccessCards(application)
    }

    private val _cards = _result.switchMap {
        // Starts empty and is replaced only on success, so a failed load leaves observers with an
        // empty list.
        MutableLiveData<List<DoorAccessCardDTO>>(emptyList()).apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response?.doorAccessCards ?: emptyList()
            }
        }
    }

    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    fun getResult() = _result

    fun getCards() = _cards
}
