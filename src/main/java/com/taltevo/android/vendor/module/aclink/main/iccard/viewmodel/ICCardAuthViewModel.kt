/*
 * Loads a paged list of door access card authorizations for one card, and separately syncs a user
 * card, exposing both as LiveData. The list command is built once from saved state and the current
 * community. Each assignment of pageAnchor re-emits that command into _command, which switchMaps
 * to a repository query and then to the parsed list and next anchor. Sync runs on its own path:
 * refresh sets cardId, which starts a sync call whose response is unwrapped into _syncResult.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessCardAuthDTO
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthCommand
import com.taltevo.aclink.rest.aclink.SyncUserCardResponse
import com.taltevo.aclink.rest.card.CardSyncStatusEnum
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardDataRepository

class ICCardAuthViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * Re-emitted with the same command instance on every pageAnchor set, and no query runs until
     * the first set.
     */
    private val _command = MediatorLiveData<ListDoorAccessCardAuthCommand>()

    private val command = ListDoorAccessCardAuthCommand()

    init {
        command.id = savedStateHandle.get<Long>("id")
        command.pageAnchor = null
        // The tab position selects the sync status filter
        when (savedStateHandle.get<Int>("position")) {
            0 -> {
                command.syncStatus = null
            }
            1 -> {
                command.syncStatus = CardSyncStatusEnum.SYNCED.code
            }
            2 -> {
                command.syncStatus = CardSyncStatusEnum.SYNC_FAILED.code
            }
        }
        // Positions other than 0, 1 or 2 leave syncStatus as constructed, and the owner is always
        // the current community.
        command.ownerType = AclinkValueOwnerType.COMMUNITY.code
        command.ownerId = CommunityHelper.getCommunityId()
    }

    private val _pageAnchor = MutableLiveData<Long>()
    /**
     * Setting 20, for example, writes it into the command and reloads from that anchor, while null
     * requests the first page.
     */
    var pageAnchor: Long?
        get() = _pageAnchor.value
        set(value) {
            command.pageAnchor = value
            _pageAnchor.value = value
            _command.value = command
        }

    private val _nextPageAnchor = MutableLiveData<Long>()

    /**
     * switchMap drops the previous request's flow, so only the latest command's result reaches
     * observers.
     */
    private val _result = _command.switchMap {
        ICCardDataRepository.listDoorAccessCardAuths(application, it).asLiveData()
    }

    /**
     * A failed result yields a LiveData with no value, so observers get nothing and
     * _nextPageAnchor keeps its last value.
     */
    private val _response = _result.switchMap {
        MutableLiveData<List<DoorAccessCardAuthDTO>>().apply {
            if (it.isSuccess) {
                val result = it.getOrNull()
                value = (result?.response?.doorAccessCardAuths ?: emptyList()).toMutableList()
                // A null anchor on success marks the last page, which makes isLoadMore false.
                _nextPageAnchor.value = result?.response?.nextAnchor
            }
        }
    }

    private val cardId = MutableLiveData<Long>()

    private val _syncResponse = cardId.switchMap {
        ICCardDataRepository.syncUserCard(application, it).asLiveData()
    }

    /**
     * Starts at null and stays null when the sync fails.
     */
    private val _syncResult = _syncResponse.switchMap {
        MutableLiveData<SyncUserCardResponse?>(null).apply {
            if (it.isSuccess) {
                value = it.getOrNull()?.response
            }
        }
    }

    /**
     * Starts a sync for the given card id and does not reload the list.
     */
    fun refresh(id: Long) {
        cardId.value = id
    }

    fun getResult() = _result

    fun getResponse() = _response

    /**
     * True only when the last successful page reported a next anchor.
     */
    fun isLoadMore() = _nextPageAnchor.value !== null

    fun getNextPageAnchor() = _nextPageAnchor.value

    fun getSyncResponse() = _syncResponse

    fun getSyncResult() = _syncResult
}
