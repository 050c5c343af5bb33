/*
 * Confirms that a car's verification was submitted and, when the start intent carried a flow case
 * id, offers a button that opens that flow case's detail and closes this page; the done button
 * just closes it. actionActivity stores the id as a Serializable extra and onCreate reads it back
 * the same way, so the two must stay paired.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;

/**
 * Tells the user that the verification of a car was submitted and lets the user follow its flow
 * case.
 */
public class ApplyCompleteActivity extends BaseFragmentActivity {

    private static final String KEY_FLOW_CASE_ID = "flowCaseId";

    public static void actionActivity(Context context, Long flowCaseId) {
        Intent intent = new Intent(context, ApplyCompleteActivity.class);
        // The id is a boxed Long, so this resolves to the Serializable overload of putExtra and a
        // null id is stored as null instead of failing to unbox.
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_apply_complete);
        setTitle(R.string.park_verification_submitted_title);
        ((TextView) findViewById(R.id.tv_complete_title)).setText(R.string.park_verification_submitted);
        ((TextView) findViewById(R.id.tv_complete_message)).setText(R.string.park_verification_submitted_message);

        final Long flowCaseId = (Long) getIntent().getSerializableExtra(KEY_FLOW_CASE_ID);
        View btnProgress = findViewById(R.id.btn_view_progress);
        // Without a flow case there is nothing to follow, so the button is hidden and only the
        // done button remains.
        btnProgress.setVisibility(flowCaseId == null ? View.GONE : View.VISIBLE);
        btnProgress.setOnClickListener(v -> {
            FlowCaseDetailActivity.actionActivity(this, flowCaseId, null, null, (byte) 0, (byte) 0);
            // Finishing after starting the detail means going back from the detail skips this
            // confirmation page.
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }
}
