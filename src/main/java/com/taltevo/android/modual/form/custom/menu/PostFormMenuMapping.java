package com.taltevo.android.modual.form.custom.menu;

import android.app.Activity;

import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.custom.ActivityCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the submit menus of the form edit screen, by module id. A module without a
 * registered factory gets the plain {@link DefaultFormMenuLayout}.
 */
public class PostFormMenuMapping {

    /** Makes the submit menu of a module. */
    public interface Factory {
        BaseFormMenuLayout create(Activity activity, FormLayoutController formLayoutController, Long flowCaseId,
                                  Long moduleId, String moduleType, String businessData,
                                  BaseFormMenuLayout.OnPostGeneralFormValuesCallback callback,
                                  ActivityCallback activityCallback);
    }

    private static final PostFormMenuMapping MAPPING = new PostFormMenuMapping();

    private final Map<Long, Factory> factories = new HashMap<>();

    private PostFormMenuMapping() {
    }

    public static PostFormMenuMapping getMapping() {
        return MAPPING;
    }

    public synchronized void register(Long moduleId, Factory factory) {
        if (moduleId != null && factory != null) {
            factories.put(moduleId, factory);
        }
    }

    /**
     * The submit menu for the module, or null when there is no activity to show it in.
     */
    public synchronized BaseFormMenuLayout getPostFormMenuLayout(Activity activity, FormLayoutController formLayoutController,
                                                                 Long flowCaseId, Long moduleId, String moduleType,
                                                                 String businessData,
                                                                 BaseFormMenuLayout.OnPostGeneralFormValuesCallback callback,
                                                                 ActivityCallback activityCallback) {
        if (activity == null) {
            return null;
        }
        Factory factory = moduleId == null ? null : factories.get(moduleId);
        if (factory != null) {
            return factory.create(activity, formLayoutController, flowCaseId, moduleId, moduleType, businessData,
                    callback, activityCallback);
        }
        return new DefaultFormMenuLayout(activity, formLayoutController, flowCaseId, moduleId, moduleType,
                businessData, callback, activityCallback);
    }
}
