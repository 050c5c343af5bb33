package com.taltevo.android.modual.address.standard;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the address (company) the user is currently acting for. The choice is stored as JSON in
 * SharedPreferences and listeners hear about every change.
 */
public class AddressHelper {

    private static final String PREF_NAME = "standard_address";
    private static final String KEY_CURRENT_ADDRESS = "current_address";

    private static final List<OnAddressChangedListener> sListeners = new CopyOnWriteArrayList<>();
    private static AddressModel sCurrent;
    private static boolean sLoaded;

    /**
     * Told after the current address changed.
     */
    public interface OnAddressChangedListener {
        void onAddressChanged();
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The current address, or null when none is chosen.
     */
    public static synchronized AddressModel getCurrent() {
        if (!sLoaded) {
            sLoaded = true;
            String json = prefs().getString(KEY_CURRENT_ADDRESS, null);
            if (json != null) {
                try {
                    sCurrent = GsonHelper.fromJson(json, AddressModel.class);
                } catch (Exception e) {
                    sCurrent = null;
                }
            }
        }
        return sCurrent;
    }

    /**
     * Makes the address current (null clears it) and tells the listeners when the id changed.
     */
    public static void setCurrent(@Nullable AddressModel addressModel) {
        boolean changed;
        synchronized (AddressHelper.class) {
            AddressModel old = getCurrent();
            changed = old == null ? addressModel != null
                    : addressModel == null || old.getId() != addressModel.getId();
            sCurrent = addressModel;
            SharedPreferences.Editor editor = prefs().edit();
            if (addressModel == null) {
                editor.remove(KEY_CURRENT_ADDRESS);
            } else {
                editor.putString(KEY_CURRENT_ADDRESS, GsonHelper.toJson(addressModel));
            }
            editor.apply();
        }
        if (changed) {
            for (OnAddressChangedListener listener : sListeners) {
                listener.onAddressChanged();
            }
        }
    }

    /**
     * Makes the cached address with this id current; an id that is not cached clears it.
     */
    public static void setCurrent(@NonNull Long addressId) {
        setCurrent(AddressCache.getAddressById(TaltevoApp.getContext(), addressId));
    }

    /**
     * The id of the current address, or 0 when none is chosen.
     */
    public static long getAddressId() {
        AddressModel current = getCurrent();
        return current == null ? 0L : current.getId();
    }

    public static void addAddressListener(OnAddressChangedListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeAddressListener(OnAddressChangedListener listener) {
        sListeners.remove(listener);
    }
}
