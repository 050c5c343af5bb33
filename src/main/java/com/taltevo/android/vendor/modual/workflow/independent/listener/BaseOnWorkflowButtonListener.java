package com.taltevo.android.vendor.modual.workflow.independent.listener;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.rest.flow.FlowButtonDTO;

/**
 * A module's own handling of a workflow button, asked before the case screen handles the button.
 */
public interface BaseOnWorkflowButtonListener {

    /**
     * @param object the case the button belongs to (FlowCaseDetailDTOV2 or FlowCaseBriefDTO)
     * @return 0 or 2 to let the case screen handle the button; 1 or 3 when the module handled it
     * (the case is then reloaded, after a confirmation for 1 on confirm-type steps); 4 when the
     * button is not supported; any other value to do nothing more
     */
    int onWorkflowButtonClick(BaseFragmentActivity activity, FlowButtonDTO button, Object object);
}
