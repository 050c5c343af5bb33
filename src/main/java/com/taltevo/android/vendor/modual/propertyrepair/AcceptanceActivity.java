package com.taltevo.android.vendor.modual.propertyrepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.propertyrepair.rest.AcceptTaskCommand;
import com.taltevo.android.vendor.modual.propertyrepair.rest.AcceptTaskRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;

/**
 * Acceptance of a finished repair task: the user rates the work, may add a comment and accepts it.
 * The page returns RESULT_OK once the acceptance was sent.
 */
public class AcceptanceActivity extends BaseFragmentActivity {

    private static final String KEY_TASK_ID = "taskId";
    private static final String KEY_OWNER_ID = "ownerId";
    private static final String KEY_OWNER_TYPE = "ownerType";

    private RatingBar mRatingBar;
    private EditText mEtContent;
    private Button mBtnSubmit;

    public static void actionActivityForResult(Activity activity, Long taskId, Long ownerId, String ownerType, int requestCode) {
        Intent intent = new Intent(activity, AcceptanceActivity.class);
        intent.putExtra(KEY_TASK_ID, taskId);
        intent.putExtra(KEY_OWNER_ID, ownerId);
        intent.putExtra(KEY_OWNER_TYPE, ownerType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_repair_activity_acceptance);
        setTitle(R.string.property_repair_acceptance_title);
        mRatingBar = findViewById(R.id.rating_bar);
        mEtContent = findViewById(R.id.et_content);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        int score = Math.round(mRatingBar.getRating());
        if (score <= 0) {
            Toast.makeText(this, R.string.property_repair_acceptance_score_required, Toast.LENGTH_SHORT).show();
            return;
        }
        AcceptTaskCommand command = new AcceptTaskCommand();
        command.setTaskId((Long) getIntent().getSerializableExtra(KEY_TASK_ID));
        command.setOwnerId((Long) getIntent().getSerializableExtra(KEY_OWNER_ID));
        command.setOwnerType(getIntent().getStringExtra(KEY_OWNER_TYPE));
        command.setAcceptFlag(TrueOrFalseFlag.TRUE.getCode());
        command.setScore(score);
        command.setContent(mEtContent.getText().toString().trim());
        AcceptTaskRequest request = new AcceptTaskRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                setResult(RESULT_OK);
                finish();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (state == RestRequestBase.RestState.RUNNING) {
                    mBtnSubmit.setEnabled(false);
                    showProgress();
                } else {
                    mBtnSubmit.setEnabled(true);
                    hideProgress();
                }
            }
        });
        executeRequest(request.call());
    }
}
