package com.taltevo.android.modual.workbench;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the organization the workbench shows and the workbench's own settings (panel state,
 * panel tab, appearance style). Everything is stored in SharedPreferences.
 */
public class WorkbenchHelper {

    private static final String PREF_NAME = "workbench";
    private static final String KEY_CURRENT_ORG = "current_org";
    private static final String KEY_PANEL_STATUS = "panel_status";
    private static final String KEY_PANEL_INDEX = "panel_index";
    private static final String KEY_WORKBENCH_SHOWED = "workbench_showed";
    private static final String KEY_APPEARANCE_STYLE = "appearance_style_";
    private static final String KEY_DEFAULT_APPEARANCE_STYLE = "default_appearance_style";

    private static final List<OnOrganizationChangedListener> sListeners = new CopyOnWriteArrayList<>();
    private static AddressModel sCurrent;
    private static boolean sLoaded;

    /**
     * Told after the workbench organization changed.
     */
    public interface OnOrganizationChangedListener {
        void onOrganizationChanged();
    }

    private static SharedPreferences prefs() {
        return TaltevoApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The organization the workbench shows, or null when none is chosen.
     */
    public static synchronized AddressModel getCurrent() {
        if (!sLoaded) {
            sLoaded = true;
            String json = prefs().getString(KEY_CURRENT_ORG, null);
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
     * Makes the organization current (null clears it) and tells the listeners when the id
     * changed.
     */
    public static void setCurrent(@Nullable AddressModel addressModel) {
        boolean changed;
        synchronized (WorkbenchHelper.class) {
            AddressModel old = getCurrent();
            changed = old == null ? addressModel != null
                    : addressModel == null || old.getId() != addressModel.getId();
            sCurrent = addressModel;
            SharedPreferences.Editor editor = prefs().edit();
            if (addressModel == null) {
                editor.remove(KEY_CURRENT_ORG);
            } else {
                editor.putString(KEY_CURRENT_ORG, GsonHelper.toJson(addressModel));
            }
            editor.apply();
        }
        if (changed) {
            for (OnOrganizationChangedListener listener : sListeners) {
                listener.onOrganizationChanged();
            }
        }
    }

    /**
     * The id of the workbench organization, or 0 when none is chosen.
     */
    public static long getOrgId() {
        AddressModel current = getCurrent();
        return current == null ? 0L : current.getId();
    }

    /**
     * The display name of the workbench organization, or "" when none is chosen.
     */
    public static String getCompanyName() {
        AddressModel current = getCurrent();
        if (current == null || current.getDisplayName() == null) {
            return "";
        }
        return current.getDisplayName();
    }

    public static void addOrganizationListener(OnOrganizationChangedListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeOrganizationListener(OnOrganizationChangedListener listener) {
        sListeners.remove(listener);
    }

    /**
     * Whether the to-do panel was left expanded.
     */
    public static boolean getPanelStatus() {
        return prefs().getBoolean(KEY_PANEL_STATUS, false);
    }

    public static void savePanelStatus(boolean expanded) {
        prefs().edit().putBoolean(KEY_PANEL_STATUS, expanded).apply();
    }

    /**
     * The panel tab that was selected last, 0 by default.
     */
    public static int getPanelIndex() {
        return prefs().getInt(KEY_PANEL_INDEX, 0);
    }

    public static void savePanelIndex(int index) {
        prefs().edit().putInt(KEY_PANEL_INDEX, index).apply();
    }

    /**
     * Remembers that the workbench has been shown to the user.
     */
    public static void saveWorkbenchShowed(boolean showed) {
        prefs().edit().putBoolean(KEY_WORKBENCH_SHOWED, showed).apply();
    }

    /**
     * The appearance style the user chose for the current organization's workbench (1 light,
     * 2 dark), or 0 when none was chosen.
     */
    public static int getAppearanceStyle() {
        return prefs().getInt(KEY_APPEARANCE_STYLE + getOrgId(), 0);
    }

    /**
     * Stores the style for the current organization; it also becomes the default for
     * organizations without their own choice.
     */
    public static void saveAppearanceStyle(int style) {
        prefs().edit()
                .putInt(KEY_APPEARANCE_STYLE + getOrgId(), style)
                .putInt(KEY_DEFAULT_APPEARANCE_STYLE, style)
                .apply();
    }

    /**
     * The style chosen last for any organization, or 0 when none was ever chosen.
     */
    public static int getCurrentDefaultAppearanceStyle() {
        return prefs().getInt(KEY_DEFAULT_APPEARANCE_STYLE, 0);
    }
}
