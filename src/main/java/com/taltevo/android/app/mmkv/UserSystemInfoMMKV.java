/*
 * Stores the server's system-info response as a JSON string in a multi-process MMKV instance and
 * reads it back. Saving posts a change event when the stored JSON differs and records the pay
 * host. It also rebuilds the image loader's URL handling strategies from the response's cache
 * ignore parameters. Readers parse the stored JSON again on every call, and pick a home index list
 * depending on whether the app is the standard build. When the class first loads, a static block
 * moves an older SharedPreferences value into MMKV.
 */
package com.taltevo.android.app.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.imageloader.UrlHandleStrategy;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.pay.PayCertificate;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.rest.user.SystemInfoResponse;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class UserSystemInfoMMKV {

    public static final String KEY_USER_SYSTEM_INFO = "user_system_info";
    /**
     * Opened at class load in multi-process mode, so MMKV.initialize must already have run and
     * other processes of the app see the same data.
     */
    public static final MMKV mMMKV = MMKV.mmkvWithID(KEY_USER_SYSTEM_INFO, MMKV.MULTI_PROCESS_MODE);

    public static final String KEY_SHAREDPREFERENCES_IMPORTED = "sharedPreferences_imported";
    static {
        if (!mMMKV.decodeBool(KEY_SHAREDPREFERENCES_IMPORTED)) {
            // The imported flag is written before copying, so the migration is attempted at most
            // once even if a later step fails.
            mMMKV.encode(KEY_SHAREDPREFERENCES_IMPORTED, true);
            SharedPreferences sharedPreferences = TaltevoApp.getContext().getSharedPreferences("shared_prefs", 0);
            if (sharedPreferences.contains("pref_key_user_system_info")) {
                mMMKV.encode(KEY_USER_SYSTEM_INFO, sharedPreferences.getString("pref_key_user_system_info", ""));
            }
            // The old preference key is removed whether or not it held a value.
            sharedPreferences.edit().remove("pref_key_user_system_info").apply();
        }
    }

    public static void saveUserSystemInfo(Context context, SystemInfoResponse response) {
        String oldSystem = mMMKV.decodeString(KEY_USER_SYSTEM_INFO, "");
        if (oldSystem == null) {
            oldSystem = "";
        }
        String newSystem = GsonHelper.toJson(response);
        mMMKV.encode(KEY_USER_SYSTEM_INFO, newSystem);

        // A null serialization counts as empty, so the event fires only when the JSON text
        // actually changes.
        if(!oldSystem.equals(newSystem == null ? "" : newSystem)) {
            EventBus.getDefault().post(new UserSystemInfoChangedEvent());
        }

        if (context != null && response != null) {
            PayCertificate.savePayHost(context, response.getSecurityPayServer());
        }

        List<String> ignoreParameters = null;
        List<UrlHandleStrategy> urlHandleStrategies = new ArrayList<>();
        if (response != null && response.getContentCacheConfig() != null) {
            ignoreParameters = response.getContentCacheConfig().getIgnoreParameters();
        }
        // With no ignore parameters the list stays empty and the loader receives an empty list,
        // dropping any strategies set earlier.
        if (ignoreParameters != null) {
            if (response.getContentServer() != null) {
                try {
                    Uri uri = Uri.parse(response.getContentServer().contains("://") ? response.getContentServer() : "http://" + response.getContentServer());
                    urlHandleStrategies.add(new UrlHandleStrategy(Pattern.compile(uri.getHost().replace(".", "\\.")), ignoreParameters, true));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Up to three strategies are added in order: the content server host, this fixed
            // subdomain pattern and the server base host, all with the same ignore list and flag.
            urlHandleStrategies.add(new UrlHandleStrategy(Pattern.compile(".*?\\.zuolin\\.com"), ignoreParameters, true));

            Uri uri = Uri.parse(StaticUtils.getServerBase());
            urlHandleStrategies.add(new UrlHandleStrategy(Pattern.compile(uri.getHost().replace(".", "\\.")), ignoreParameters, true));
        }
        ZLImageLoader.get().setUrlHandleStrategies(urlHandleStrategies);
    }

    public static SystemInfoResponse getUserSystemInfo() {
        String json = mMMKV.decodeString(KEY_USER_SYSTEM_INFO, "");
        SystemInfoResponse response = null;
        try {
            // A parse failure yields an empty SystemInfoResponse instead of an exception; callers
            // below still check the result for null.
            response = GsonHelper.fromJson(json, SystemInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            response = new SystemInfoResponse();
        }
        return response;
    }

    /**
     * Builds a new list on each call, empty when there is no cache config or no parameters, so
     * callers may modify it.
     */
    public static List<String> getIgnoreParameters() {
        List<String> ignoreParameters = new ArrayList<>();
        SystemInfoResponse systemInfoResponse = UserSystemInfoMMKV.getUserSystemInfo();
        if (systemInfoResponse != null && systemInfoResponse.getContentCacheConfig() != null
                && CollectionUtils.isNotEmpty(systemInfoResponse.getContentCacheConfig().getIgnoreParameters())) {
            ignoreParameters.addAll(systemInfoResponse.getContentCacheConfig().getIgnoreParameters());
        }
        return ignoreParameters;
    }

    /**
     * The standard app uses the server index list when it is non-empty; other builds use the
     * custom list only when indexFlag decodes to TRUE and the list is non-empty. Otherwise a new
     * empty list is returned, never null.
     */
    public static List<IndexDTO> getIndexDTOs() {

        SystemInfoResponse systemInfoResponse = UserSystemInfoMMKV.getUserSystemInfo();
        List<IndexDTO> customIndexDtos = null;
        Byte indexFlag = null;
        List<IndexDTO> indexDtos = null;
        if (systemInfoResponse != null) {
            customIndexDtos = systemInfoResponse.getCustomIndexDtos();
            indexFlag = systemInfoResponse.getIndexFlag();
            indexDtos = systemInfoResponse.getIndexDtos();
        }
        if (ContextHelper.isStandardApp()) {
            if (CollectionUtils.isNotEmpty(indexDtos)) {
                return indexDtos;
            }
        } else if (CollectionUtils.isNotEmpty(customIndexDtos)
                && (TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(indexFlag))) {
            return customIndexDtos;
        }
        return new ArrayList<>();
    }

    /**
     * Applies the same selection as getIndexDTOs to a given response and returns the chosen list's
     * size. Null lists count as 0, and the standard app ignores indexFlag.
     */
    public static int getConfigIndexCount(SystemInfoResponse systemInfoResponse) {
        List<IndexDTO> customIndexDtos = null;
        Byte indexFlag = null;
        List<IndexDTO> indexDtos = null;
        if (systemInfoResponse != null) {
            customIndexDtos = systemInfoResponse.getCustomIndexDtos();
            indexFlag = systemInfoResponse.getIndexFlag();
            indexDtos = systemInfoResponse.getIndexDtos();
        }
        if (ContextHelper.isStandardApp()) {
            if (indexDtos != null) {
                return indexDtos.size();
            } else {
                return 0;
            }
        } else if ((TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(indexFlag))
                && customIndexDtos != null) {
            return customIndexDtos.size();
        }
        return 0;
    }
}
