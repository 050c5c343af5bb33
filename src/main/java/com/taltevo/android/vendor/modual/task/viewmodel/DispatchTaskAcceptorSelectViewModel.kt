/*
 * Runs acceptor-list queries for a selection screen. setCommand records the command's page anchor
 * and then pushes the command. switchMap turns each command into a fresh repository query, whose
 * flow is exposed as acceptorListResult. Pending requests are cancelled when the view model is
 * cleared.
 */
package com.taltevo.android.vendor.modual.task.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.vendor.modual.task.repository.DispatchTaskRepository
import com.taltevo.corebase.rest.flow.FlowQueryAcceptorListRestResponse
import com.taltevo.rest.flow.QueryAcceptorListCommand

class DispatchTaskAcceptorSelectViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val _repository = DispatchTaskRepository()
    private val _command = MutableLiveData<QueryAcceptorListCommand>()

    /**
     * Starts at 1 until setCommand replaces it with the command's own anchor, which may be null.
     */
    private val _pageAnchor = MutableLiveData<Long?>(1L)
    val pageAnchor: LiveData<Long?> = _pageAnchor

    private val _nextPageAnchor = MutableLiveData<Long?>()
    val nextPageAnchor: LiveData<Long?> = _nextPageAnchor

    val acceptorListResult: LiveData<Result<FlowQueryAcceptorListRestResponse>> =
        _command.switchMap {
            _repository.queryAcceptorList(application, it)
                .asLiveData()
                .also { result ->
                    _nextPageAnchor.value = result.value?.getOrNull()?.response?.nextPageAnchor?.toLong()
                }
        }

    fun setCommand(command: QueryAcceptorListCommand) {
        // Updated before _command, so pageAnchor already matches this command when its query
        // starts.
        _pageAnchor.value = command.pageAnchor
        _command.value = command
    }

    override fun onCleared() {
        _repository.cancelAllRequest()
        super.onCleared()
    }

}
