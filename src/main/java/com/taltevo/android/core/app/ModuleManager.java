package com.taltevo.android.core.app;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the module applications that take part in the Application lifecycle. Modules are looked up
 * by class name, so this package does not depend on the modules it starts; a name that is not in
 * the build is skipped.
 */
public final class ModuleManager {
    private static final String TAG = "ModuleManager";

    /**
     * Module classes in start order. TaltevoApp comes first, since the others read the state it
     * sets up (MMKV, StaticUtils, Volley).
     */
    private static final String[] MODULES = {
            "com.taltevo.android.app.TaltevoApp",
    };

    private ModuleManager() {
    }

    /**
     * Creates one instance of every known module through its no-argument constructor.
     */
    public static List<IModuleApplication> getModuleApplications() {
        List<IModuleApplication> list = new ArrayList<>();
        for (String name : MODULES) {
            try {
                Class<?> clazz = Class.forName(name);
                Object instance = clazz.getDeclaredConstructor().newInstance();
                if (instance instanceof IModuleApplication) {
                    list.add((IModuleApplication) instance);
                }
            } catch (Throwable e) {
                Log.w(TAG, "module " + name + " not started", e);
            }
        }
        return Collections.unmodifiableList(list);
    }
}
