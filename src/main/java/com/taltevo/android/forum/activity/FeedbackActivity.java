/*
 * Shows a short hint and a button that opens the post editor for a feedback post in the default
 * forum. When a NewPostEvent arrives on the main thread, the page shows a thank-you toast and
 * closes itself. Any NewPostEvent does this, whatever posted it.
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
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.ForumHelper;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feedback to the app's operators: opens the feedback editor and thanks the user once the feedback
 * was sent.
 */
public class FeedbackActivity extends BaseFragmentActivity {

    /**
     * No extras; the page needs nothing from its caller.
     */
    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.forum_feedback_title);
        int padding = DensityUtils.dp2px(this, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText(R.string.forum_feedback_hint);
        root.addView(hint);

        Button write = new Button(this);
        write.setText(R.string.forum_feedback_write);
        write.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Opens the editor with the FEEDBACK category and the default forum's id.
                PostEditorActivity.actionActivity(FeedbackActivity.this, PostCategory.FEEDBACK, 0L,
                        ForumHelper.getDefaultForumId(), null);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Puts the padding's distance between the hint and the button.
        params.topMargin = padding;
        root.addView(write, params);
        setContentView(root);
    }

    /**
     * Delivered on the main thread, so showing the toast and calling finish are allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        ToastManager.showToastShort(this, R.string.forum_feedback_thanks);
        finish();
    }
}
