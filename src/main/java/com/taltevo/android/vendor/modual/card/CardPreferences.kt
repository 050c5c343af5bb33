package com.taltevo.android.vendor.modual.card

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltevo.android.R
import com.taltevo.android.app.TaltevoApp
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse
import com.taltevo.rest.user.SmartCardNewDisplayConfig
import com.taltevo.rest.user.SmartCardType
import com.tencent.mmkv.MMKV

/**
 * Local settings and data of the smart card: the user config the server gave after startup, the
 * user's card list and order, and the display switches of the card page.
 */
object CardPreferences {

    private const val MMKV_ID = "smart_card_preferences"
    private const val KEY_USER_CONFIG = "user_config"
    private const val KEY_CARD_LIST = "card_list"
    private const val KEY_AUTO_OPEN = "auto_open"
    private const val KEY_SHOW_E_CARD = "show_e_card"
    private const val KEY_SLIDE_TO_LATEST_VIEW_CARD = "slide_to_latest_view_card"
    private const val KEY_LAST_VIEWED_CARD_ID = "last_viewed_card_id"
    private const val KEY_SEGMENT_PREFIX = "segment_display_"

    /** Route of the smart card page. */
    private const val SMART_CARD_ROUTER = "zl://smart-card/index"

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(MMKV_ID) }
    private val gson = Gson()

    /**
     * Share of the code image the QR code fills; the rest is white margin.
     */
    @JvmStatic
    val qrSizeRatio: Float = 0.8f

    // ---- user config ----

    @JvmStatic
    fun getUserConfig(): GetUserConfigAfterStartupResponse? {
        val json = mmkv.decodeString(KEY_USER_CONFIG) ?: return null
        return try {
            gson.fromJson(json, GetUserConfigAfterStartupResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stores the config the server returned; null clears it.
     */
    @JvmStatic
    fun saveUserConfig(config: GetUserConfigAfterStartupResponse?) {
        if (config == null) {
            mmkv.removeValueForKey(KEY_USER_CONFIG)
        } else {
            mmkv.encode(KEY_USER_CONFIG, gson.toJson(config))
        }
    }

    /**
     * The user has a smart card (the server sent its info).
     */
    @JvmStatic
    fun isECardEnable(): Boolean = getUserConfig()?.smartCardInfo != null

    /**
     * The user's smart card is opened: it has a key to make codes from.
     */
    @JvmStatic
    fun isOpenECard(): Boolean = !getUserConfig()?.smartCardInfo?.smartCardKey.isNullOrEmpty()

    /**
     * The page the access control entry opens: the smart card page when the card is opened, null
     * otherwise.
     */
    @JvmStatic
    fun getRouterUrl(): String? = if (isOpenECard()) SMART_CARD_ROUTER else null

    // ---- cards ----

    /**
     * The user's cards in the user's order. The smart card always carries the key and handlers of
     * the current config; when no list was saved yet it is the only card.
     */
    @JvmStatic
    fun getCardList(): List<CardModel>? {
        val info = getUserConfig()?.smartCardInfo
        val saved: List<CardModel>? = mmkv.decodeString(KEY_CARD_LIST)?.let {
            try {
                gson.fromJson<List<CardModel>>(it, object : TypeToken<List<CardModel>>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        val list = ArrayList<CardModel>()
        saved?.filterNotNullTo(list)
        if (info != null) {
            val smartCard = list.firstOrNull { it.cardType == CardModel.TYPE_SMART_CARD }
                ?: CardModel().also { list.add(0, it) }
            smartCard.smartCardId = info.smartCardId
            smartCard.smartCardKey = info.smartCardKey
            smartCard.smartCardHandlers = info.smartCardHandlers
        }
        return list.ifEmpty { null }
    }

    @JvmStatic
    fun saveCardList(cards: List<CardModel>?) {
        mmkv.encode(KEY_CARD_LIST, gson.toJson(cards ?: emptyList<CardModel>()))
    }

    @JvmStatic
    fun setLastViewedCardId(smartCardId: Long?) {
        if (smartCardId == null) {
            mmkv.removeValueForKey(KEY_LAST_VIEWED_CARD_ID)
        } else {
            mmkv.encode(KEY_LAST_VIEWED_CARD_ID, smartCardId)
        }
    }

    @JvmStatic
    fun getLastViewedCardId(): Long? =
        if (mmkv.containsKey(KEY_LAST_VIEWED_CARD_ID)) mmkv.decodeLong(KEY_LAST_VIEWED_CARD_ID) else null

    // ---- page switches ----

    /** Open the smart card page right after logon. */
    @JvmStatic
    fun isAutoOpen(): Boolean = mmkv.decodeBool(KEY_AUTO_OPEN, false)

    @JvmStatic
    fun saveAutoOpen(autoOpen: Boolean) {
        mmkv.encode(KEY_AUTO_OPEN, autoOpen)
    }

    /** Show the smart card among the cards; on by default. */
    @JvmStatic
    fun isShowECard(): Boolean = mmkv.decodeBool(KEY_SHOW_E_CARD, true)

    @JvmStatic
    fun setShowECard(show: Boolean) {
        mmkv.encode(KEY_SHOW_E_CARD, show)
    }

    /** Open the card page on the card viewed last. */
    @JvmStatic
    fun isSlideToLatestViewCardEnable(): Boolean = mmkv.decodeBool(KEY_SLIDE_TO_LATEST_VIEW_CARD, false)

    @JvmStatic
    fun setSlideToLatestViewCardEnable(enable: Boolean) {
        mmkv.encode(KEY_SLIDE_TO_LATEST_VIEW_CARD, enable)
    }

    // ---- functions of the smart card ----

    /**
     * The functions of the smart card with the user's switches; every function is on until the
     * user turns it off.
     */
    @JvmStatic
    fun getSegmentDisplay(): List<SmartCardDisplayConfigModel> {
        return functionConfigs().map { config ->
            SmartCardDisplayConfigModel(
                config,
                mmkv.decodeBool(segmentKey(config.smartCardType, config.smartCardTag), true)
            )
        }
    }

    /**
     * The functions of the custom smart card, switched by the flags in [SmartCardUtils].
     */
    @JvmStatic
    fun getCustomSmartCardSegmentDisplay(): List<SmartCardDisplayConfigModel> {
        return functionConfigs().map { config ->
            val open = if (config.smartCardType == SmartCardType.SMART_CARD_PAY.code) {
                SmartCardUtils.CUSTOM_SMART_CARD_SUPPORT_PAY
            } else {
                SmartCardUtils.CUSTOM_SMART_CARD_SUPPORT_ACCESS
            }
            SmartCardDisplayConfigModel(config, open)
        }
    }

    @JvmStatic
    fun saveSegmentDisplay(smartCardType: Byte?, smartCardTag: String?, open: Boolean) {
        mmkv.encode(segmentKey(smartCardType, smartCardTag), open)
    }

    /** The pay function (bar code) is shown. */
    @JvmStatic
    fun isSupportPay(): Boolean = isSupported(SmartCardType.SMART_CARD_PAY)

    /** The access function (QR code) is shown. */
    @JvmStatic
    fun isSupportAccess(): Boolean = isSupported(SmartCardType.SMART_CARD_ACLINK)

    /** The custom smart card is used, which always shows its QR code. */
    @JvmStatic
    fun isSupportCustom(): Boolean = SmartCardUtils.IS_CUSTOM_SMART_CARD

    private fun isSupported(type: SmartCardType): Boolean {
        val configs = if (SmartCardUtils.IS_CUSTOM_SMART_CARD) getCustomSmartCardSegmentDisplay() else getSegmentDisplay()
        return configs.any { it.smartCardNewDisplayConfig?.smartCardType == type.code && it.isOpen }
    }

    private fun functionConfigs(): List<SmartCardNewDisplayConfig> {
        val context = TaltevoApp.getContext()
        return listOf(
            SmartCardNewDisplayConfig().apply {
                smartCardType = SmartCardType.SMART_CARD_ACLINK.code
                localSmartCardName = context.getString(R.string.smart_card_function_access)
            },
            SmartCardNewDisplayConfig().apply {
                smartCardType = SmartCardType.SMART_CARD_PAY.code
                localSmartCardName = context.getString(R.string.smart_card_function_pay)
            }
        )
    }

    private fun segmentKey(smartCardType: Byte?, smartCardTag: String?): String {
        return KEY_SEGMENT_PREFIX + (smartCardType ?: "") + "_" + (smartCardTag ?: "")
    }
}
