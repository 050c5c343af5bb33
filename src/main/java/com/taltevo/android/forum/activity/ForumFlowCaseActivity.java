/*
 * Tells the user that a post is waiting for approval, and closes when they tap the acknowledge
 * button. The layout is a centred message over one button, built in code.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;

/**
 * Shown after a post was sent into an approval flow instead of being published: tells the user
 * the post waits for approval.
 */
public class ForumFlowCaseActivity extends BaseFragmentActivity {

    /**
     * Extra name under which the approval-flow preview id is stored.
     */
    private static final String KEY_PREVIEW_ID = "forumPreviewId";

    /**
     * @param forumPreviewId id of the post's preview in the approval flow
     */
    public static void actionActivity(Context context, Long forumPreviewId) {
        Intent intent = new Intent(context, ForumFlowCaseActivity.class);
        // Null is allowed: the boxed Long goes through the Serializable overload of putExtra.
        intent.putExtra(KEY_PREVIEW_ID, forumPreviewId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.forum_flow_case_title);
        int padding = DensityUtils.dp2px(this, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(16);
        message.setText(R.string.forum_flow_case_message);
        root.addView(message);

        Button done = new Button(this);
        // The button does nothing but close this page.
        done.setText(R.string.known);
        done.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                finish();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts the padding's distance between the message and the button.
        params.topMargin = padding;
        root.addView(done, params);
        setContentView(root);
    }
}
