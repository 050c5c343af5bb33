package com.taltevo.android.vendor.modual.workflow.independent;

import android.app.Activity;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.independent.listener.BaseOnWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnPropertyRepairWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.listener.OnReservationWorkflowButtonListener;
import com.taltevo.android.vendor.modual.workflow.independent.view.BaseCaseInfoView;
import com.taltevo.android.vendor.modual.workflow.independent.view.DefaultCaseInfoView;
import com.taltevo.rest.flow.FlowConstants;

import java.lang.reflect.Constructor;

/**
 * Which case view and which button listener a module's workflow cases use, by module id. Modules
 * not listed use the DEFAULT view and no listener.
 */
public enum CaseInfoViewMapping {

    DEFAULT(-1L, DefaultCaseInfoView.class, null),
    PM_TASK(FlowConstants.PM_TASK_MODULE, DefaultCaseInfoView.class, OnPropertyRepairWorkflowButtonListener.class),
    RENTAL_V2(FlowConstants.RENTALV2_MODULE, DefaultCaseInfoView.class, OnReservationWorkflowButtonListener.class);

    private final long moduleId;
    private final Class<? extends BaseCaseInfoView> viewClass;
    private final Class<? extends BaseOnWorkflowButtonListener> listenerClass;

    CaseInfoViewMapping(long moduleId, Class<? extends BaseCaseInfoView> viewClass,
                        Class<? extends BaseOnWorkflowButtonListener> listenerClass) {
        this.moduleId = moduleId;
        this.viewClass = viewClass;
        this.listenerClass = listenerClass;
    }

    public long getModuleId() {
        return moduleId;
    }

    /** The mapping of the module, null for a module without one. */
    public static CaseInfoViewMapping fromCode(long moduleId) {
        for (CaseInfoViewMapping mapping : values()) {
            if (mapping.moduleId == moduleId) {
                return mapping;
            }
        }
        return null;
    }

    /**
     * A new case view of the mapping, made with (Context, Bundle); null for a null mapping or when
     * the view cannot be made.
     */
    public static BaseCaseInfoView newInstanceView(CaseInfoViewMapping mapping, Activity activity, Bundle bundle) {
        if (mapping == null || mapping.viewClass == null) {
            return null;
        }
        try {
            Constructor<? extends BaseCaseInfoView> constructor =
                    mapping.viewClass.getConstructor(android.content.Context.class, Bundle.class);
            return constructor.newInstance(activity, bundle);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A new button listener of the mapping; null when the mapping has none. */
    public static BaseOnWorkflowButtonListener newIntanceListener(CaseInfoViewMapping mapping) {
        if (mapping == null || mapping.listenerClass == null) {
            return null;
        }
        try {
            return mapping.listenerClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }
}
