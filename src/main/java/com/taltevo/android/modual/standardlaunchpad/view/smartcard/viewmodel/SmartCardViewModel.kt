/*
 * Supplies the smart card screen with card data, screenshot signals and scan events. Each write to
 * _refreshLiveData reloads local data through switchMap: refresh() writes null and rest() writes 0
 * as the key for loadFromLocal. Screenshots and EventBus events both end in these writes. A
 * coroutine timer asks the repository to load from the service every thirty seconds. The instance
 * registers on EventBus when created and unregisters in onCleared.
 */
package com.taltevo.android.modual.standardlaunchpad.view.smartcard.viewmodel

import android.app.Application
import android.os.Looper

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.taltevo.android.modual.standardlaunchpad.view.smartcard.model.SmartCardModel
import com.taltevo.android.modual.standardlaunchpad.view.smartcard.repository.SmartCardRepository
import com.taltevo.android.sdk.message.core.SmartCardMessageHandler
import com.taltevo.android.support.utils.ScreenshotDetector
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent
import com.taltevo.rest.smartcard.dto.SmartCardScanOnlineMessageDTO

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SmartCardViewModel(application: Application) : AndroidViewModel(application) {

    private var timerJob: Job? = null

    private val _refreshLiveData = MutableLiveData<Int?>()
    /**
     * Every write to _refreshLiveData, even null again, makes switchMap call loadFromLocal and
     * observe the LiveData it returns.
     */
    val refreshLiveData: LiveData<SmartCardModel> = _refreshLiveData.switchMap { SmartCardRepository.loadFromLocal(it) }

    private val _screenshotLiveData = MutableLiveData<Any>()
    val screenshotLiveData: LiveData<Any> = _screenshotLiveData
    /**
     * Created lazily, so the detector and its listener only come into being once start or stop is
     * first called.
     */
    private val screenshotDetector: ScreenshotDetector by lazy {
        val detector = ScreenshotDetector.newInstance(getApplication<Application>())
        detector.setListener {
            screenShotNotify()
        }
        detector
    }

    private val _scanSmartCardEventLiveData = MutableLiveData<SmartCardScanOnlineMessageDTO>()
    public val scanSmartCardEventLiveData: LiveData<SmartCardScanOnlineMessageDTO> =
        _scanSmartCardEventLiveData
    /**
     * 智能名片 扫码通行 事件是否已经处理过的标识 有新扫码事件来时，设置为false
     */
    public var isHandleScanSmartCardEvent = false

    init {
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
    }

    fun startScreenShotListener(){
        screenshotDetector.startListen()
    }

    fun stopScreenShotListener(){
        screenshotDetector.stopListen()
    }

    fun startTimer() {
        // Returns early while a timer exists and is not cancelled, so repeated calls start no
        // second loop. After cancelTimer, isCancelled is true and a new loop can start.
        if (timerJob?.isCancelled == false) return
        timerJob = viewModelScope.launch(Dispatchers.IO) {
            kotlinx.coroutines.delay(50)
            while(true) {
                // Each load runs in its own coroutine on the main thread, so the IO loop only sets
                // the pace: the first load comes after 50 ms, then one every 30 s plus 50 ms.
                viewModelScope.launch(Dispatchers.Main) { SmartCardRepository.loadFromService(getApplication<Application>()) }
                kotlinx.coroutines.delay(30 * 1000)
                kotlinx.coroutines.delay(50)
            }
        }
    }

    fun cancelTimer() {
        timerJob?.apply { if(isActive) cancel() }
    }

    private fun refresh(){
        // setValue may only be called on the main thread. On any other thread, postValue hands the
        // value to the main thread instead.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _refreshLiveData.value = null
        } else {
            _refreshLiveData.postValue(null)
        }
    }

    private fun rest(){
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            _refreshLiveData.value = 0
        } else {
            _refreshLiveData.postValue(0)
        }
    }

    private fun screenShotNotify(){
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            // Assigning the current value back still notifies observers, which take it as a bare
            // signal that a screenshot was taken.
            _screenshotLiveData.value = _screenshotLiveData.value
        } else {
            _screenshotLiveData.postValue(_screenshotLiveData.value)
        }
        refresh()
    }

    override fun onCleared() {
        super.onCleared()
        timerJob?.apply { if(isActive) cancel() }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateUserConfigEvent(event: UpdateUserConfigEvent){
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCardCollectionEvent(event: CardCollectionEvent){

        rest()
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSmartCardFuncEvent(event: UpdateSmartCardFuncEvent?) {
        refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanSmartCardEvent(event: SmartCardMessageHandler.ScanSmartCardEvent?) {
        event?.apply {
            // Set to false so the observer knows the newly delivered message has not been handled
            // yet.
            isHandleScanSmartCardEvent = false
            _scanSmartCardEventLiveData.value = messageDTO
        }
    }
}
