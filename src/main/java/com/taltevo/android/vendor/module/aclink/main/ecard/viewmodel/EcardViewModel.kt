/*
 * Loads pages of the user's keys. setCommand records the page anchor and any non-blank keyword,
 * then publishes the command, which triggers DataRepository.listUserKeys. The resulting Result
 * feeds two streams: fail carries the HTTP status on failure, and keys carries the page's list on
 * success while also updating config and nextPageAnchor. Top authorisations are tagged "top" and
 * included only on the first page.
 */
package com.taltevo.android.vendor.module.aclink.main.ecard.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.key.ListUserKeysCommand
import com.taltevo.aclink.rest.aclink.key.UserKeyDTO
import com.taltevo.aclink.rest.aclink.setting.NamespaceSettingDTO
import com.taltevo.android.vendor.module.aclink.main.ecard.repository.DataRepository
import com.taltevo.android.vendor.module.aclink.util.event.Event
import timber.log.Timber

class EcardViewModel(application: Application) : AndroidViewModel(application) {
    private val _pageAnchor = MutableLiveData<Long>()
    private val _keyword = MutableLiveData<String>()
    private val _command = MutableLiveData<Event<ListUserKeysCommand>>()
    private val _config = MutableLiveData<Event<NamespaceSettingDTO?>>()
    private val _nextPageAnchor = MutableLiveData<Event<Long?>>()
    /**
     * Each new command replaces the previous request.
     */
    private val _result = _command.switchMap { event ->
        DataRepository.listUserKeys(application, event.consume()!!).asLiveData()
    }
    private val _fail = _result.switchMap { result ->
        MutableLiveData<Event<Int>>().apply {
            if (result.isFailure) {
                // A failure with no exception becomes HttpException(-1), giving status -1. Other
                // exception types are only logged and emit nothing.
                val exception = result.exceptionOrNull() ?: HttpException(-1)
                Timber.i("%s, %s", exception.message, exception.cause?.message)
                if (exception is HttpException) {
                    value = Event(exception.statusCode)
                }
            }
        }
    }
    private val _keys = _result.switchMap { result ->
        MutableLiveData<Event<List<UserKeyDTO>>>().apply {
            if (result.isSuccess) {
                // Plain let runs even when response is null, giving an empty list and null anchor
                // and config.
                result.getOrNull()?.response.let { response ->
                    _nextPageAnchor.value = Event(response?.nextPageAnchor)
                    _config.value = Event(response?.config)
                    val list: MutableList<UserKeyDTO> = mutableListOf()
                    response?.topAuths?.forEach {
                        it.sortCode = "top"
                    }
                    // A null anchor marks the first page. For example, 2 top entries and 10 auths
                    // give 12 items there, while later pages carry only the auths.
                    if (_pageAnchor.value == null) {
                        response?.topAuths?.let {
                            list.addAll(it)
                        }
                    }
                    response?.auths?.let { list.addAll(it) }
                    value = Event(list)
                }
            }
        }
    }
    fun setCommand(command: ListUserKeysCommand) {
        // The anchor is stored before the command is published, so _keys sees the current page's
        // anchor; a blank keyword leaves the previous keyword in place.
        _pageAnchor.value = command.pageAnchor
        command.keyword?.run {
            if (isNotBlank()) {
                _keyword.value = command.keyword
            }
        }
        _command.value = Event(command)
    }
    val config: LiveData<Event<NamespaceSettingDTO?>> get() = _config
    val nextPageAnchor: LiveData<Event<Long?>> get() = _nextPageAnchor
    val pageAnchor get() = _pageAnchor.value
    /**
     * Reads the stored next anchor via peek, for deciding the next page request.
     */
    val lastNextPageAnchor get() = _nextPageAnchor.value?.peek()

    val keyword get() = _keyword.value
    val fail get() = _fail
    val keys get() = _keys
}
