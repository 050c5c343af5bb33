/*
 * Adds followers to a workflow case through the contact picker. onCreate opens the picker once.
 * onActivityResult collects the picked members' target ids and sends them as the new followers.
 * When the request finishes, the screen closes in every outcome: success posts the event and sets
 * RESULT_OK, while error and QUIT just finish. An empty or cancelled pick closes the screen
 * without any request.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.workflow.UpdateSupervisorEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.contacts.v7.ContactsTempData;
import com.taltevo.android.oa.contacts.v7.models.OAContactsSelectParameter;
import com.taltevo.android.oa.contacts.v7.models.select.OAContactsItem;
import com.taltevo.android.oa.contacts.v7.pages.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.v7.utils.ContactDataConvertor;
import com.taltevo.android.vendor.modual.workflow.rest.WorkflowRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.orgmember.dto.SimpleOrgMemberDTO;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds followers (supervisors) to a workflow case: opens the contact picker at once, saves the
 * people picked as the case's followers, posts {@link UpdateSupervisorEvent} and closes. Closing
 * the picker without a choice closes this screen too.
 */
public class ChooseSupervisorActivity extends BaseFragmentActivity implements RestCallback {

    private static final String EXTRA_ORGANIZATION_ID = "organizationId";
    private static final String EXTRA_FLOW_CASE_ID = "flowCaseId";
    /**
     * Only results with this code are handled in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    /**
     * This is a boxed Long because it comes either from the extra or from the workbench's current
     * organization.
     */
    private Long organizationId;
    private long flowCaseId;

    public static void actionActivity(Context context, Long organizationId, long flowCaseId) {
        // A null context starts nothing. The organization extra is only written when it is given,
        // so onCreate can fall back to the workbench organization.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ChooseSupervisorActivity.class);
        if (organizationId != null) {
            intent.putExtra(EXTRA_ORGANIZATION_ID, organizationId);
        }
        // A missing case id is read back as 0.
        intent.putExtra(EXTRA_FLOW_CASE_ID, flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.workflow_choose_supervisor_title);
        organizationId = getIntent().hasExtra(EXTRA_ORGANIZATION_ID)
                ? getIntent().getLongExtra(EXTRA_ORGANIZATION_ID, 0L) : WorkbenchHelper.getOrgId();
        flowCaseId = getIntent().getLongExtra(EXTRA_FLOW_CASE_ID, 0L);
        // The picker is only opened on first creation. After the activity is recreated, the result
        // of the picker that is already open still arrives, and opening a second picker would
        // stack another one.
        if (savedInstanceState == null) {
            OAContactsSelectParameter parameter = new OAContactsSelectParameter();
            parameter.setOrganizationId(organizationId);
            parameter.setSelectType(2);
            // Members who have not signed up cannot be picked.
            parameter.setCanChooseUnSignup(false);
            parameter.setRequestCode(REQUEST_CODE_CHOOSE);
            parameter.setTitle(getString(R.string.workflow_choose_supervisor_title));
            OAContactsSelectActivity.startActivityForResult(this, parameter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and the screen stays open.
        if (requestCode != REQUEST_CODE_CHOOSE) {
            return;
        }
        List<Long> userIds = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            // The picked contacts are read from the shared ContactsTempData holder, not from the
            // result intent. Members that convert to null or have no target id are skipped.
            for (OAContactsItem item : ContactsTempData.INSTANCE.getSelectedContacts()) {
                SimpleOrgMemberDTO member = ContactDataConvertor.toMemberDto(item);
                if (member != null && member.getTargetId() != null) {
                    userIds.add(member.getTargetId());
                }
            }
        }
        // This covers both a cancelled picker (not RESULT_OK) and a pick with no usable member:
        // the screen closes and no request is sent.
        if (userIds.isEmpty()) {
            finish();
            return;
        }
        RestRequestBase request = WorkflowRequest.updateSupervisors(this, organizationId, flowCaseId, userIds);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The event carries the case id so that listeners can refresh that case's followers. It is
        // posted before finish.
        EventBus.getDefault().post(new UpdateSupervisorEvent(flowCaseId));
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the screen just closes, with no result set.
        finish();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress view is shown while RUNNING and hidden in any other state. QUIT, a request
        // that ends without an answer, also closes the screen.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
            if (state == RestRequestBase.RestState.QUIT) {
                finish();
            }
        }
    }
}
