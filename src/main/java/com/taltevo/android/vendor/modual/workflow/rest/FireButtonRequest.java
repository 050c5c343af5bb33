package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.vendor.modual.task.event.UpdateWorkflowEvent;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.corebase.CorebaseApiConstants;
import com.taltevo.corebase.rest.flow.FlowFireButtonRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;

import org.greenrobot.eventbus.EventBus;

/**
 * Presses a button of a workflow case (approve, reject, transfer, comment...). The request keeps
 * the step type of the button for the error handling of its caller. On success it posts
 * {@link UpdateWorkflowEvent}, so task lists reload.
 */
public class FireButtonRequest extends RestRequestBase {

    private FlowStepType flowStepType;

    public FireButtonRequest(Context context, FlowFireButtonCommand command) {
        super(context, command);
        setApi(CorebaseApiConstants.COREBASE_FLOW_FIREBUTTON_URL);
        setResponseClazz(FlowFireButtonRestResponse.class);
    }

    public FlowStepType getFlowStepType() {
        return flowStepType;
    }

    public void setFlowStepType(FlowStepType flowStepType) {
        this.flowStepType = flowStepType;
    }

    @Override
    protected void onAsyncResponse(RestResponseBase response) {
        EventBus.getDefault().post(new UpdateWorkflowEvent());
    }
}
