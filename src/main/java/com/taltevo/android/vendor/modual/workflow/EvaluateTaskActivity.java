/*
 * Lets the user rate a workflow case from one to five stars, with optional text, and sends the
 * rating. The caller's ids, node type and title come in as extras. onCreate builds the star bar,
 * text box and send button in code. submit checks the rating, reads the ids back from the intent
 * and sends the request. A successful answer closes the screen with RESULT_OK. On error the screen
 * stays open, so the user can send again.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.modual.workflow.rest.WorkflowRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Evaluates a workflow case (or a repair visit): one to five stars and an optional text. Sending
 * it ends the screen with RESULT_OK.
 */
public class EvaluateTaskActivity extends BaseFragmentActivity implements RestCallback {

    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_FLOW_CASE_ID = "flowCaseId";
    private static final String EXTRA_FLOW_NODE_ID = "flowNodeId";
    private static final String EXTRA_NODE_TYPE = "nodeType";
    private static final String EXTRA_TITLE = "title";

    private RatingBar ratingBar;
    private EditText editContent;

    /**
     * This overload sends no node type. It passes null through to the full version.
     */
    public static void actionActivityForResult(Activity activity, Long userId, Long flowCaseId, Long flowNodeId,
                                               String title, int requestCode) {
        actionActivityForResult(activity, userId, flowCaseId, flowNodeId, null, title, requestCode);
    }

    /**
     * @param nodeType the node type of the button (e.g. a repair return visit), or null
     */
    public static void actionActivityForResult(Activity activity, Long userId, Long flowCaseId, Long flowNodeId,
                                               String nodeType, String title, int requestCode) {
        // A null activity starts nothing.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EvaluateTaskActivity.class);
        // Each id is written only when non-null. submit uses hasExtra to turn a missing id back
        // into null, not 0.
        if (userId != null) {
            intent.putExtra(EXTRA_USER_ID, userId);
        }
        if (flowCaseId != null) {
            intent.putExtra(EXTRA_FLOW_CASE_ID, flowCaseId);
        }
        if (flowNodeId != null) {
            intent.putExtra(EXTRA_FLOW_NODE_ID, flowNodeId);
        }
        // The node type and title are always written, even when null. A null or empty title falls
        // back to the default in onCreate.
        intent.putExtra(EXTRA_NODE_TYPE, nodeType);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // TextUtils.isEmpty covers both null and "", so either one shows the default evaluate
        // title.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.workflow_evaluate_title) : title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(this, 16);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.remind_panel_background));

        ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // A step size of 1 keeps the rating on whole stars, so rounding in submit does not change
        // a value the user set.
        ratingBar.setStepSize(1f);
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(ratingBar, ratingParams);

        editContent = new EditText(this);
        editContent.setHint(R.string.workflow_evaluate_hint);
        editContent.setMinLines(3);
        editContent.setGravity(Gravity.TOP | Gravity.START);
        root.addView(editContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView submit = new TextView(this);
        submit.setText(R.string.workflow_evaluate_submit);
        submit.setGravity(Gravity.CENTER);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        submit.setTextColor(ContextCompat.getColor(this, R.color.remind_option_selected));
        submit.setMinHeight(DensityUtils.dp2px(this, 48));
        submit.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(android.view.View v) {
                // The click goes straight to submit. Any check happens there, not in the listener.
                submit();
            }
        });
        root.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void submit() {
        // A rating of 0, meaning no star chosen, shows a warning and sends nothing. Any whole
        // rating from 1 to 5 goes on.
        int star = Math.round(ratingBar.getRating());
        if (star <= 0) {
            showWarningTopTip(getString(R.string.workflow_evaluate_star_required));
            return;
        }
        Intent intent = getIntent();
        // Only ids the caller actually supplied are sent. A missing extra becomes null, not 0.
        Long userId = intent.hasExtra(EXTRA_USER_ID) ? intent.getLongExtra(EXTRA_USER_ID, 0L) : null;
        Long flowCaseId = intent.hasExtra(EXTRA_FLOW_CASE_ID) ? intent.getLongExtra(EXTRA_FLOW_CASE_ID, 0L) : null;
        Long flowNodeId = intent.hasExtra(EXTRA_FLOW_NODE_ID) ? intent.getLongExtra(EXTRA_FLOW_NODE_ID, 0L) : null;
        RestRequestBase request = WorkflowRequest.postEvaluate(this, userId, flowCaseId, flowNodeId,
                intent.getStringExtra(EXTRA_NODE_TYPE), star, editContent.getText().toString().trim());
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The result is set before finish, so the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The screen stays open on error, so the rating and text are kept for another attempt.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The progress view is shown while RUNNING and hidden in every other state, including
        // QUIT.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
