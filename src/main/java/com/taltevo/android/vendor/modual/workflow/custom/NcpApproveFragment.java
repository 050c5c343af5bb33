/*
 * Confirms or refuses one workflow case step with a remark. The screen shows a count and a remark
 * box. A tap on submit first loads the case detail, then picks the button whose step type equals
 * flowStepType and whose param contains nodeType, and fires it with the trimmed remark. Both
 * requests report to onRestComplete, told apart by their request ids, and progress follows each
 * request's state. flowStepType, nodeType and flowCaseId are read from the arguments in
 * onCreateView, and the title, the button lookup and the fire command all use them.
 */
package com.taltevo.android.vendor.modual.workflow.custom;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.workflow.rest.FireButtonRequest;
import com.taltevo.android.vendor.modual.workflow.rest.GetFlowCaseDetailByIdV2Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.corebase.rest.flow.FlowGetFlowCaseDetailByIdV2RestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowButtonDTO;
import com.taltevo.rest.flow.FlowCaseDetailDTOV2;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.FlowStepType;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;

/**
 * Approves or refuses an enterprise's return to work (epidemic control): shows how many people
 * return and takes a remark. Submitting fires the case's button of that step and node type
 * (AGGREE_NCP_ENTERPRISE or REFUSE_NCP_ENTERPRISE) with the remark, then closes with RESULT_OK.
 */
public class NcpApproveFragment extends BaseFragment implements RestCallback {

    /**
     * Keys of the argument Bundle: actionActivityForResult writes them and onCreateView reads
     * them.
     */
    private static final String KEY_FLOW_STEP_TYPE = "flowStepType";
    private static final String KEY_NODE_TYPE = "nodeType";
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_FLOW_CASE_ID = "flowCaseId";
    private static final String KEY_TASK_COUNT = "taskCount";
    private static final int REQUEST_CODE = 10001;
    /**
     * Ids set on the two requests so that the shared callbacks can tell the detail load from the
     * button fire.
     */
    private static final int REST_DETAIL = 1;
    private static final int REST_FIRE = 2;

    private FlowStepType flowStepType;
    private String nodeType;
    private long flowCaseId;
    private EditText editRemark;

    public static void actionActivityForResult(Activity activity, FlowStepType flowStepType, String nodeType,
                                               Long organizationId, long flowCaseId, int taskCount) {
        Bundle bundle = new Bundle();
        // The step type travels as its enum name, and null stays null, which onCreateView turns
        // back into a null FlowStepType.
        bundle.putString(KEY_FLOW_STEP_TYPE, flowStepType == null ? null : flowStepType.name());
        bundle.putString(KEY_NODE_TYPE, nodeType);
        // A Bundle cannot hold a null long, so a null organizationId simply leaves the key out.
        if (organizationId != null) {
            bundle.putLong(KEY_ORGANIZATION_ID, organizationId);
        }
        bundle.putLong(KEY_FLOW_CASE_ID, flowCaseId);
        bundle.putInt(KEY_TASK_COUNT, taskCount);
        // The caller receives the outcome under REQUEST_CODE.
        FragmentLaunch.launchForResult(activity, NcpApproveFragment.class.getName(), bundle, REQUEST_CODE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments, an empty Bundle gives a null step type, a null nodeType, case id 0
        // and a count of 0.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String stepName = arguments.getString(KEY_FLOW_STEP_TYPE);
        // valueOf needs the exact constant name, which is what name() wrote in
        // actionActivityForResult.
        flowStepType = stepName == null ? null : FlowStepType.valueOf(stepName);
        nodeType = arguments.getString(KEY_NODE_TYPE);
        flowCaseId = arguments.getLong(KEY_FLOW_CASE_ID);

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is turned into pixels for the screen's density and used on all four sides.
        int padding = DensityUtils.dp2px(inflater.getContext(), 16);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.remind_panel_background));

        TextView count = new TextView(inflater.getContext());
        count.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        count.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.remind_option_text));
        // The task count fills the string's format argument and is 0 when the key is missing.
        count.setText(getString(R.string.workflow_ncp_count, arguments.getInt(KEY_TASK_COUNT)));
        root.addView(count);

        editRemark = new EditText(inflater.getContext());
        editRemark.setHint(R.string.workflow_ncp_remark_hint);
        editRemark.setMinLines(3);
        editRemark.setGravity(Gravity.TOP | Gravity.START);
        root.addView(editRemark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView submit = new TextView(inflater.getContext());
        submit.setText(R.string.workflow_ncp_submit);
        submit.setGravity(Gravity.CENTER);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.remind_option_selected));
        submit.setMinHeight(DensityUtils.dp2px(inflater.getContext(), 48));
        submit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Each tap reloads the case detail, so the button is looked up in the case's
                // current state rather than in one loaded earlier.
                loadDetail();
            }
        });
        root.addView(submit);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // nodeType is upper-cased before the prefix test, so "refuse_ncp_enterprise" and
        // "REFUSE_NCP_ENTERPRISE" both give the refuse title, while null or any other value gives
        // the agree title.
        boolean refuse = nodeType != null && nodeType.toUpperCase().startsWith("REFUSE");
        setTitle(getString(refuse ? R.string.workflow_ncp_title_refuse : R.string.workflow_ncp_title_agree));
    }

    /** The case's buttons are loaded first, to find the button of this step. */
    private void loadDetail() {
        GetFlowCaseDetailByIdV2Command command = new GetFlowCaseDetailByIdV2Command();
        command.setFlowCaseId(flowCaseId);
        RestRequestBase request = new GetFlowCaseDetailByIdV2Request(getContext(), command);
        request.setId(REST_DETAIL);
        request.setRestCallback(this);
        // The response arrives in onRestComplete under REST_DETAIL.
        executeRequest(request.call());
    }

    private FlowButtonDTO findButton(FlowCaseDetailDTOV2 detail) {
        // With no detail or no button list the lookup returns null, and onRestComplete then shows
        // the missing-button warning.
        if (detail == null || detail.getButtons() == null) {
            return null;
        }
        for (FlowButtonDTO button : detail.getButtons()) {
            // Null buttons and buttons whose code maps to another step type are passed over.
            if (button == null || FlowStepType.fromCode(button.getFlowStepType()) != flowStepType) {
                continue;
            }
            // A null nodeType takes the first button of the step; otherwise the button's param
            // must contain nodeType, ignoring case, and a button with a null param never matches.
            if (nodeType == null || (button.getParam() != null && button.getParam().toUpperCase().contains(nodeType.toUpperCase()))) {
                return button;
            }
        }
        return null;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Once the fragment has left its activity, the response is dropped and reported as
        // handled.
        if (getActivity() == null) {
            return true;
        }
        if (request.getId() == REST_DETAIL) {
            // The cast holds because REST_DETAIL is only set on the GetFlowCaseDetailByIdV2Request
            // built in loadDetail.
            FlowCaseDetailDTOV2 detail = ((FlowGetFlowCaseDetailByIdV2RestResponse) response).getResponse();
            FlowButtonDTO button = findButton(detail);
            if (button == null) {
                showWarningTopTip(getString(R.string.workflow_ncp_button_missing));
                return true;
            }
            FlowFireButtonCommand command = new FlowFireButtonCommand();
            command.setFlowCaseId(flowCaseId);
            command.setButtonId(button.getId());
            // The step count comes from the detail just loaded, so the fire command matches the
            // case's current step.
            command.setStepCount(detail.getStepCount());
            // The remark is trimmed, and an empty box sends an empty string.
            command.setContent(editRemark.getText().toString().trim());
            FireButtonRequest fire = new FireButtonRequest(getContext(), command);
            fire.setFlowStepType(flowStepType);
            fire.setId(REST_FIRE);
            fire.setRestCallback(this);
            executeRequest(fire.call());
        } else if (request.getId() == REST_FIRE) {
            // RESULT_OK is set only after the fire request completes, and the screen closes
            // straight after.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows only while a request is RUNNING and is hidden for every other state.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
