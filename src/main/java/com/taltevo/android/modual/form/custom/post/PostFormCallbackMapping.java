package com.taltevo.android.modual.form.custom.post;

import android.app.Activity;

import com.taltevo.android.modual.form.custom.ActivityCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the post handlers of the form edit screen, by module id. A module without a
 * registered factory gets {@link BasePostFormHandler}.
 */
public class PostFormCallbackMapping {

    /** Makes the post handler of a module. */
    public interface Factory {
        BasePostFormHandler create(Activity activity, Long flowCaseId, Long moduleId, String moduleType,
                                   ActivityCallback activityCallback);
    }

    private static final PostFormCallbackMapping MAPPING = new PostFormCallbackMapping();

    private final Map<Long, Factory> factories = new HashMap<>();

    private PostFormCallbackMapping() {
    }

    public static PostFormCallbackMapping getMapping() {
        return MAPPING;
    }

    public synchronized void register(Long moduleId, Factory factory) {
        if (moduleId != null && factory != null) {
            factories.put(moduleId, factory);
        }
    }

    /**
     * The post handler for the module, or null when there is no activity to report to.
     */
    public synchronized BasePostFormHandler getPostFormHandler(Activity activity, Long flowCaseId, Long moduleId,
                                                               String moduleType, ActivityCallback activityCallback) {
        if (activity == null) {
            return null;
        }
        Factory factory = moduleId == null ? null : factories.get(moduleId);
        if (factory != null) {
            return factory.create(activity, flowCaseId, moduleId, moduleType, activityCallback);
        }
        return new BasePostFormHandler(activity, flowCaseId, moduleId, moduleType, activityCallback);
    }
}
