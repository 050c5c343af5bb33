package com.taltevo.android.vendor.modual.remind.table.button;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the button layouts of the busy-time table, by module id. Modules register a factory;
 * a module without one gets no buttons.
 */
public class ButtonLayoutMapping {

    /** Makes the button layout of a module. */
    public interface Factory {
        BaseButtonLayout create(Context context, Long moduleId, List<String> sourceTypes, ActivityCallback activityCallback);
    }

    private static final ButtonLayoutMapping MAPPING = new ButtonLayoutMapping();

    private final Map<Long, Factory> factories = new HashMap<>();

    private ButtonLayoutMapping() {
    }

    public static ButtonLayoutMapping getMapping() {
        return MAPPING;
    }

    public synchronized void register(Long moduleId, Factory factory) {
        if (moduleId != null && factory != null) {
            factories.put(moduleId, factory);
        }
    }

    /**
     * The button layout of the module, or null when the module registered none.
     */
    public synchronized BaseButtonLayout getButtonLayout(Context context, Long moduleId, List<String> sourceTypes,
                                                         ActivityCallback activityCallback) {
        Factory factory = moduleId == null ? null : factories.get(moduleId);
        return factory == null ? null : factory.create(context, moduleId, sourceTypes, activityCallback);
    }
}
