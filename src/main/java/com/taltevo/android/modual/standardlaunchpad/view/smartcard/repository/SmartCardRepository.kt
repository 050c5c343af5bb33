package com.taltevo.android.modual.standardlaunchpad.view.smartcard.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.taltevo.android.modual.standardlaunchpad.view.smartcard.model.SmartCardModel
import com.taltevo.android.tools.syncRequest
import com.taltevo.android.vendor.modual.card.CardPreferences
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

/**
 * Data of the launchpad smart card: the cards as CardPreferences keeps them, and the user config
 * (smart card info and keys) fetched again from the server.
 */
object SmartCardRepository {

    /**
     * Emits the stored smart card info and cards once.
     *
     * @param currentIndex the card to show; null keeps the view's current card
     */
    fun loadFromLocal(currentIndex: Int?): LiveData<SmartCardModel> = liveData(Dispatchers.IO) {
        val cards = CardPreferences.getCardList()
        emit(
            SmartCardModel(
                CardPreferences.getUserConfig()?.smartCardInfo,
                cards?.size ?: 0,
                cards,
                currentIndex
            )
        )
    }

    /**
     * Asks the server for the user config; a new one is stored and announced with
     * UpdateUserConfigEvent. Failures keep the stored config.
     */
    suspend fun loadFromService(context: Context) {
        val request = GetUserConfigAfterStartupRequest(context)
        val response = request.syncRequest<UserConfigAfterStartupRestResponse>(this, true).getOrNull()
        val config = (response as? UserConfigAfterStartupRestResponse)?.response ?: return
        CardPreferences.saveUserConfig(config)
        EventBus.getDefault().post(UpdateUserConfigEvent())
    }
}

/**
 * Answer of the user config request.
 */
class UserConfigAfterStartupRestResponse : RestResponseBase() {
    var response: GetUserConfigAfterStartupResponse? = null
}

/**
 * Loads the configuration the app needs after start-up, smart card info included.
 */
class GetUserConfigAfterStartupRequest(context: Context) : RestRequestBase(context, Any()) {
    init {
        setApi("/evh/user/getUserConfigAfterStartup")
        setResponseClazz(UserConfigAfterStartupRestResponse::class.java)
    }
}
