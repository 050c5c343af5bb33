package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.flow.FlowUserType;

/**
 * The text of the role the user acts in on a workflow case, shown on the role switch.
 */
public enum FlowCaseUserTypeText {

    APPLIER(FlowUserType.APPLIER, R.string.workflow_role_applier),
    PROCESSOR(FlowUserType.PROCESSOR, R.string.workflow_role_processor),
    SUPERVISOR(FlowUserType.SUPERVISOR, R.string.workflow_role_supervisor),
    NO_USER(FlowUserType.NO_USER, R.string.workflow_role_none);

    private final FlowUserType type;
    private final int textRes;

    FlowCaseUserTypeText(FlowUserType type, int textRes) {
        this.type = type;
        this.textRes = textRes;
    }

    public FlowUserType getType() {
        return type;
    }

    public String getText() {
        return TaltevoApp.getContext().getString(textRes);
    }

    /** The text of the role; NO_USER for null or an unknown role. */
    public static FlowCaseUserTypeText fromType(FlowUserType type) {
        for (FlowCaseUserTypeText text : values()) {
            if (text.type == type) {
                return text;
            }
        }
        return NO_USER;
    }
}
