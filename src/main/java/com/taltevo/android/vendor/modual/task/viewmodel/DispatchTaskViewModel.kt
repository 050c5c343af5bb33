/*
 * Drives the to-do dispatch task list and its flow buttons. setCommand records a list command's
 * page anchor and pushes the command, while assigning fireButtonCommand starts a button action.
 * Each goes through switchMap to a call on one shared repository, whose flow becomes LiveData.
 * That repository's requests are cancelled when the view model is cleared.
 */
package com.taltevo.android.vendor.modual.task.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.taltevo.android.vendor.modual.task.repository.DispatchTaskRepository
import com.taltevo.corebase.rest.flow.FlowFireButtonRestResponse
import com.taltevo.corebase.rest.ticket.TicketListTicketsRestResponse
import com.taltevo.rest.flow.FlowFireButtonCommand
import com.taltevo.rest.ticket.ListToDoDispatchTaskCommand

class DispatchTaskViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val _repository = DispatchTaskRepository()

    val pageAnchor = MutableLiveData<Long?>()
    /**
     * Public and mutable, so callers set it. This class only initialises it to null.
     */
    val nextPageAnchor = MutableLiveData<Long?>(null)

    private var _command = MutableLiveData<ListToDoDispatchTaskCommand>()
    /**
     * A new command replaces the previous list query's LiveData, so stale pages are no longer
     * delivered.
     */
    private val _result =
        _command.switchMap { _repository.listToDoDispatchTask(application, it).asLiveData() }

    val result: LiveData<Result<TicketListTicketsRestResponse>> = _result

    /**
     * Assigning a value here is the only way to start a button action, and each assignment drops
     * the previous button call's LiveData.
     */
    val fireButtonCommand = MutableLiveData<FlowFireButtonCommand>()
    private val _fireButtonResult =
        fireButtonCommand.switchMap { _repository.fireButton(application, it).asLiveData() }
    val fireButtonResult: LiveData<Result<FlowFireButtonRestResponse>> = _fireButtonResult

    fun setCommand(command: ListToDoDispatchTaskCommand) {
        // Set first so pageAnchor matches the command before its query starts.
        pageAnchor.value = command.pageAnchor
        _command.value = command
    }

    override fun onCleared() {
        // Cancels both list and button requests, because they share this one repository.
        _repository.cancelAllRequest()
        super.onCleared()
    }

}
