/*
 * Keeps tracking state (session id, user id, upload strategy, version names, device id and a
 * log-upload record) in one MMKV store named zl_track, opened in multi-process mode so other
 * processes share it. Every call goes through getMmkv(), so a null store turns saves into no-ops
 * and reads into their empty-string or zero defaults. The log-upload record is one JSON map that
 * is read, changed and rewritten whole on each save.
 */
package com.taltevo.android.sdk.track

import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

class TrackMmkv {

    companion object {

        const val KEY_SESSION_ID = "sessionId"
        const val KEY_UID = "uId"
        const val KEY_UPLOAD_STRATEGY = "updateStrategy"
        const val KEY_VERSION_NAME = "versionName"
        const val KEY_ZUOLIN_VERSION_NAME = "zuolinVersionName"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_LOG_UPLOAD_RECORD = "pref_key_log_upload_record"
        const val KEY_LOG_ID = "logId"


        /**
         * Opened once, when the companion is first touched, so MMKV has to be initialized before
         * then.
         */
        private val mmkvStore: MMKV? = MMKV.mmkvWithID("zl_track", MMKV.MULTI_PROCESS_MODE)

        fun getMmkv() : MMKV? {
            return mmkvStore
        }

        @JvmStatic
        fun saveUid(uId: Long?) {
            getMmkv()?.apply {
                // Null and 0 both clear the key, and since an absent key decodes as 0, getUid()
                // then returns 0 rather than null unless the store itself is null.
                if (uId == null || uId == 0L) {
                    remove(KEY_UID)
                } else {
                    encode(KEY_UID, uId)
                }
            }
        }

        @JvmStatic
        fun getUid() : Long? {
            return getMmkv()?.decodeLong(KEY_UID)
        }

        @JvmStatic
        fun saveSessionId(sessionId: String) {
            getMmkv()?.apply {
                encode(KEY_SESSION_ID, sessionId)
            }
        }

        @JvmStatic
        fun getSessionId() : String {
            return getMmkv()?.decodeString(KEY_SESSION_ID, "") ?: ""
        }

        @JvmStatic
        fun saveUploadStrategy(uploadStrategy: String) {
            getMmkv()?.apply {
                encode(KEY_UPLOAD_STRATEGY, uploadStrategy)
            }
        }

        @JvmStatic
        fun getUploadStrategy() : String {
            return getMmkv()?.decodeString(KEY_UPLOAD_STRATEGY, "") ?: ""
        }


        @JvmStatic
        fun saveVersionName(zuolinVersionName: String?, versionName: String?) {
            getMmkv()?.apply {
                // Each name is written only when Utils.isNullString passes it; otherwise the
                // earlier stored value stays, so one name can be updated alone.
                if (!Utils.isNullString(zuolinVersionName)) encode(KEY_ZUOLIN_VERSION_NAME, zuolinVersionName!!)
                if (!Utils.isNullString(versionName)) encode(KEY_VERSION_NAME, versionName!!)
            }
        }

        @JvmStatic
        fun getZuolinVersionName() : String {
            return getMmkv()?.decodeString(KEY_ZUOLIN_VERSION_NAME, "") ?: ""
        }

        @JvmStatic
        fun getVersionName() : String {
            return getMmkv()?.decodeString(KEY_VERSION_NAME, "") ?: ""
        }


        @JvmStatic
        fun getDeviceId() : String {
            return getMmkv()?.decodeString(KEY_DEVICE_ID, "") ?: ""
        }

        @JvmStatic
        fun saveDeviceId(deviceId:String) {
            getMmkv()?.apply {
                encode(KEY_DEVICE_ID, deviceId)
            }
        }

        @JvmStatic
        fun getLogUploadRecord() : MutableMap<String?, String?> {
            val data = getMmkv()?.decodeString(KEY_LOG_UPLOAD_RECORD, "") ?: ""
            return try {
                // A missing record decodes as the empty string; when the text parses to null or
                // parsing throws, an empty HashMap is returned, so callers get a map rather than
                // null.
                val map = GsonHelper.fromJson<Map<String?, String?>>(
                    data,
                    object : TypeToken<Map<String?, String?>?>() {}.type
                )
                map as MutableMap<String?, String?>? ?: HashMap()
            } catch (e: Exception) {
                e.printStackTrace()
                HashMap()
            }
        }

        @JvmStatic
        fun saveLogUploadRecord(key: String?, value: String?) {
            // The whole map is read, changed and rewritten, so a repeated key replaces its earlier
            // value, e.g. saving (a, 2) over {a=1} stores {"a":"2"}.
            val data = getLogUploadRecord()
            data[key] = value
            val string: String = GsonHelper.toJson(data);
            getMmkv()?.apply {
                encode(KEY_LOG_UPLOAD_RECORD, string)
            }
        }


    }

}
