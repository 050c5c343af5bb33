package com.taltevo.android.vendor.modual.workflow;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.flow.FlowCaseStatus;
import com.taltevo.rest.flow.FlowCaseUserDTO;

import java.util.List;

/**
 * Helpers of the workflow task screens.
 */
public class MyTaskUtil {

    private MyTaskUtil() {
    }

    /**
     * The colour of a case status (FlowCaseStatus code): blue while in process, green when
     * finished, grey when cancelled, orange when suspended; blue for an unknown status.
     */
    public static int getFlowCaseStatusColor(byte status) {
        int colorRes;
        if (status == FlowCaseStatus.FINISHED.getCode()) {
            colorRes = R.color.workflow_status_finished;
        } else if (status == FlowCaseStatus.ABSORTED.getCode()) {
            colorRes = R.color.workflow_status_canceled;
        } else if (status == FlowCaseStatus.SUSPEND.getCode()) {
            colorRes = R.color.workflow_status_suspended;
        } else {
            colorRes = R.color.workflow_status_processing;
        }
        return ContextCompat.getColor(TaltevoApp.getContext(), colorRes);
    }

    /** Whether the user is one of the processors of the current node. */
    public static boolean isUserCurrentNodeProcessor(List<FlowCaseUserDTO> processors, long uid) {
        if (processors == null) {
            return false;
        }
        for (FlowCaseUserDTO processor : processors) {
            if (processor != null && processor.getUserId() != null && processor.getUserId() == uid) {
                return true;
            }
        }
        return false;
    }
}
