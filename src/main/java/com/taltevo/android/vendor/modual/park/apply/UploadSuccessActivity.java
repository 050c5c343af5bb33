package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.workflow.FlowCaseDetailActivity;

/**
 * Tells the user that a parking card application was submitted; when the application has a flow
 * case the user can follow its progress from here.
 */
public class UploadSuccessActivity extends BaseFragmentActivity {

    private static final String KEY_TYPE = "upload_success_type";
    private static final String KEY_FLOW_CASE_ID = "upload_success_flow_case_id";

    /**
     * @param extras     extras of the application steps, kept with this page
     * @param type       kind of application; 0 for a parking card application
     * @param flowCaseId flow case of the application, or null
     */
    public static void actionActivity(Context context, Bundle extras, int type, String flowCaseId) {
        Intent intent = new Intent(context, UploadSuccessActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_FLOW_CASE_ID, flowCaseId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_apply_complete);
        setTitle(R.string.park_apply_submitted_title);
        ((TextView) findViewById(R.id.tv_complete_title)).setText(R.string.park_apply_submitted);
        ((TextView) findViewById(R.id.tv_complete_message)).setText(R.string.park_apply_submitted_message);

        final Long flowCaseId = parseId(getIntent().getStringExtra(KEY_FLOW_CASE_ID));
        View btnProgress = findViewById(R.id.btn_view_progress);
        btnProgress.setVisibility(flowCaseId == null ? View.GONE : View.VISIBLE);
        btnProgress.setOnClickListener(v -> {
            FlowCaseDetailActivity.actionActivity(this, flowCaseId, null, null, (byte) 0, (byte) 0);
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }

    static Long parseId(String id) {
        if (Utils.isNullString(id)) {
            return null;
        }
        try {
            return Long.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
