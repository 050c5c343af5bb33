package com.taltevo.android.vendor.modual.address.repository

import com.tencent.mmkv.MMKV

/**
 * Small persistent store of the address switch screens: the list mode last given by the server
 * and the main tab to open after the first address pick.
 */
object SwitchAddressMMKV {

    private const val MMKV_ID = "switch_address"
    private const val KEY_LIST_MODE = "list_mode"
    private const val KEY_INIT_MAIN_INDEX_TYPE = "init_main_index_type"

    private val mmkv: MMKV by lazy { MMKV.mmkvWithID(MMKV_ID) }

    /**
     * The stored list mode; 0 (plain list) when nothing was stored.
     */
    fun getListMode(): Byte {
        return mmkv.decodeInt(KEY_LIST_MODE, 0).toByte()
    }

    fun saveListMode(listMode: Byte) {
        mmkv.encode(KEY_LIST_MODE, listMode.toInt())
    }

    /**
     * Stores an [com.taltevo.android.vendor.modual.address.model.InitMainIndexType] type.
     */
    fun saveInitMainIndexType(type: Int) {
        mmkv.encode(KEY_INIT_MAIN_INDEX_TYPE, type)
    }

    fun getInitMainIndexType(defaultType: Int): Int {
        return mmkv.decodeInt(KEY_INIT_MAIN_INDEX_TYPE, defaultType)
    }
}
