/*
 * Builds a fixed confirmation screen entirely in code: a title, a message and a Done button that
 * closes it. The static actionActivity starts it and puts each non-null id into the intent as a
 * long extra. onCreate reads no extras and always shows the same strings.
 */
package com.taltevo.android.modual.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shown after an activity post was published into an approval flow: tells the user the activity
 * waits for approval. Started with the post id, its category and its community.
 */
public class ActivityFlowCaseActivity extends BaseFragmentActivity {

    public static final String KEY_POST_ID = "postId";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_COMMUNITY_ID = "communityId";

    /**
     * Returns without starting anything when the activity is null. A null id gets no extra at all,
     * so a reader sees a missing key rather than a default value.
     */
    public static void actionActivity(Activity activity, Long postId, Long categoryId, Long communityId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityFlowCaseActivity.class);
        if (postId != null) {
            // Unboxing stores a primitive long, which matches a later getLongExtra read.
            intent.putExtra(KEY_POST_ID, postId.longValue());
        }
        if (categoryId != null) {
            intent.putExtra(KEY_CATEGORY_ID, categoryId.longValue());
        }
        if (communityId != null) {
            intent.putExtra(KEY_COMMUNITY_ID, communityId.longValue());
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_flow_case_title);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 24 dp into pixels for the screen density and truncates, e.g. 24 dp at density
        // 2.0 gives 48 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        // The top padding is twice the other sides, e.g. 96 px at density 2.0, which pushes the
        // text down from the title bar.
        root.setPadding(padding, padding * 2, padding, padding);

        TextView tvTitle = new TextView(this);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setText(R.string.activity_flow_case_submitted);
        root.addView(tvTitle);

        TextView tvMessage = new TextView(this);
        tvMessage.setGravity(Gravity.CENTER);
        // Puts half the padding above the message and the full padding below it, separating it
        // from the title and the button.
        tvMessage.setPadding(0, padding / 2, 0, padding);
        tvMessage.setText(R.string.activity_flow_case_message);
        root.addView(tvMessage);

        Button btnDone = new Button(this);
        btnDone.setText(R.string.activity_flow_case_done);
        // Done only finishes the screen and sets no result.
        btnDone.setOnClickListener(v -> finish());
        // The button spans the root's width inside its padding.
        root.addView(btnDone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
