package com.taltevo.android.modual.address.standard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the community the user is currently in. The choice is stored as JSON in
 * SharedPreferences, so it survives restarts, and listeners hear about every change.
 */
public class CommunityHelper {

    private static final String PREF_NAME = "standard_address";
    private static final String KEY_CURRENT_COMMUNITY = "current_community";

    private static final List<OnCommunityChangedListener> sListeners = new CopyOnWriteArrayList<>();
    private static CommunityModel sCurrent;
    private static boolean sLoaded;

    /**
     * Whether the app should look for the nearest community by itself; set from the user's
     * system info after logon.
     */
    public static volatile boolean autoSearchNearestCommunityFlag;

    /**
     * Told after the current community changed.
     */
    public interface OnCommunityChangedListener {
        void onCommunityChanged();
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The current community, or null when none is chosen.
     */
    public static synchronized CommunityModel getCurrent() {
        if (!sLoaded) {
            sLoaded = true;
            String json = prefs().getString(KEY_CURRENT_COMMUNITY, null);
            if (json != null) {
                try {
                    sCurrent = GsonHelper.fromJson(json, CommunityModel.class);
                } catch (Exception e) {
                    sCurrent = null;
                }
            }
        }
        return sCurrent;
    }

    /**
     * Makes the model current and tells the listeners when the community id changed.
     */
    public static void setCurrent(@NonNull CommunityModel communityModel) {
        setCurrent(communityModel, true);
    }

    /**
     * Makes the cached community with this id current. A null id, or an id that is not cached,
     * clears the current community.
     */
    public static void setCurrent(@Nullable Long communityId) {
        CommunityModel model = communityId == null ? null
                : CommunityCache.getCommunityModelById(TaltevoApp.getContext(), communityId);
        setCurrent(model, true);
    }

    /**
     * @param notify false stores the community without telling the listeners
     */
    public static void setCurrent(@Nullable CommunityModel communityModel, boolean notify) {
        boolean changed;
        synchronized (CommunityHelper.class) {
            CommunityModel old = getCurrent();
            Long oldId = old == null ? null : old.getId();
            Long newId = communityModel == null ? null : communityModel.getId();
            changed = oldId == null ? newId != null : !oldId.equals(newId);
            sCurrent = communityModel;
            SharedPreferences.Editor editor = prefs().edit();
            if (communityModel == null) {
                editor.remove(KEY_CURRENT_COMMUNITY);
            } else {
                editor.putString(KEY_CURRENT_COMMUNITY, GsonHelper.toJson(communityModel));
            }
            editor.apply();
        }
        if (changed && notify) {
            for (OnCommunityChangedListener listener : sListeners) {
                listener.onCommunityChanged();
            }
        }
    }

    /**
     * The id of the current community, or null when none is chosen.
     */
    public static Long getCommunityId() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getId();
    }

    /**
     * The name of the current community, or null when none is chosen.
     */
    public static String getCommunityName() {
        CommunityModel current = getCurrent();
        return current == null ? null : current.getName();
    }

    /**
     * True when a community is chosen and it is still among the cached communities.
     */
    public static boolean isCurrentCommunityValid(Context context) {
        Long id = getCommunityId();
        return id != null && CommunityCache.getCommunityModelById(context, id) != null;
    }

    public static void addOnCommunityChangedListener(OnCommunityChangedListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeOnCommunityChangedListener(OnCommunityChangedListener listener) {
        sListeners.remove(listener);
    }
}
