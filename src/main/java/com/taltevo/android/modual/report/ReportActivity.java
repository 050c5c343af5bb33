/*
 * Collects a report and sends it as one feedback request. actionActivity packs the target into
 * Intent extras, and parseArguments reads them back with defaults. initViews builds the form in
 * code: an optional subject line, one radio button per entry of REASONS, and a free-text field.
 * The submit menu item leads to submit, which composes the content text and sends the request. The
 * three RestCallback methods clear mSubmitting and the progress. Only a completed request shows
 * the success toast and closes the page.
 */
package com.taltevo.android.modual.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.navigation.ZlNavigationBar;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Lets the user report a post, forum, conversation or comment: pick a reason, optionally add a
 * description, and send it as feedback. Started with the feedback type, the target type and the
 * target id (see ReportConstant), or by the router with "feedback_type", "target_type" and
 * "target_id".
 */
public class ReportActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_FEEDBACK_TYPE = "feedback_type";
    private static final String KEY_TARGET_TYPE = "target_type";
    private static final String KEY_TARGET_ID = "target_id";
    private static final String KEY_CONTENT_CATEGORY = "content_category";
    private static final String KEY_TARGET_PARAM = "target_param";
    private static final String KEY_TARGET_SUBJECT = "target_subject";
    /**
     * The id given to the navigation bar's text menu, matched again in onMenuClick.
     */
    private static final int MENU_SUBMIT = 0;

    private static final int[] REASONS = {
            R.string.report_reason_spam,
            R.string.report_reason_porn,
            R.string.report_reason_abuse,
            R.string.report_reason_fraud,
            R.string.report_reason_other
    };

    /**
     * Copied unchanged from the Intent extras into each FeedbackCommand. mContentCategory is null
     * when no category was passed.
     */
    private byte mFeedbackType;
    private byte mTargetType;
    private long mTargetId;
    private Byte mContentCategory;
    private String mTargetParam;
    private String mTargetSubject;

    private RadioGroup mRgReason;
    private EditText mEtContent;
    private boolean mSubmitting;

    public static void actionActivity(Context context, byte feedbackType, byte targetType, long targetId) {
        actionActivity(context, feedbackType, targetType, targetId, null, null, null);
    }

    /**
     * @param contentCategory the kind of content inside the target, or null
     * @param targetParam     extra data about the target, or null
     * @param targetSubject   a readable title of the target shown in the report, or null
     */
    public static void actionActivity(Context context, byte feedbackType, byte targetType, long targetId,
                                      Byte contentCategory, String targetParam, String targetSubject) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(KEY_FEEDBACK_TYPE, feedbackType);
        intent.putExtra(KEY_TARGET_TYPE, targetType);
        intent.putExtra(KEY_TARGET_ID, targetId);
        // Written only when given, so that parseArguments can use hasExtra to tell a missing
        // category apart from code 0.
        if (contentCategory != null) {
            intent.putExtra(KEY_CONTENT_CATEGORY, contentCategory.byteValue());
        }
        intent.putExtra(KEY_TARGET_PARAM, targetParam);
        intent.putExtra(KEY_TARGET_SUBJECT, targetSubject);
        // A Context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Router entry: the bundle carries "feedback_type", "target_type" and "target_id".
     */
    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ReportActivity.class);
        // Router values are copied as they are. parseArguments reads them with getByteExtra and
        // getLongExtra, which return the defaults for values stored under another type.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        setTitle(R.string.report_title);
        initViews();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        // With no extras, a report of FEEDBACK_TYPE_REPORT is sent with target type 0 and target
        // id 0.
        mFeedbackType = intent.getByteExtra(KEY_FEEDBACK_TYPE, ReportConstant.FEEDBACK_TYPE_REPORT);
        mTargetType = intent.getByteExtra(KEY_TARGET_TYPE, (byte) 0);
        mTargetId = intent.getLongExtra(KEY_TARGET_ID, 0L);
        // getByteExtra alone cannot return null, so hasExtra decides between a category code and
        // null.
        mContentCategory = intent.hasExtra(KEY_CONTENT_CATEGORY) ? intent.getByteExtra(KEY_CONTENT_CATEGORY, (byte) 0) : null;
        mTargetParam = intent.getStringExtra(KEY_TARGET_PARAM);
        mTargetSubject = intent.getStringExtra(KEY_TARGET_SUBJECT);
    }

    private void initViews() {
        // Converts 16dp to pixels for the current screen: at density 2.0 this gives 32px. The
        // value is used for both the padding and the gap under the subject.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        ScrollView scrollView = new ScrollView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        // The subject line is shown only when a non-empty title was passed.
        if (!TextUtils.isEmpty(mTargetSubject)) {
            TextView tvSubject = new TextView(this);
            tvSubject.setText(mTargetSubject);
            tvSubject.setPadding(0, 0, 0, padding);
            root.addView(tvSubject);
        }

        TextView tvReasonTitle = new TextView(this);
        tvReasonTitle.setText(R.string.report_reason_title);
        root.addView(tvReasonTitle);

        mRgReason = new RadioGroup(this);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is checked.
            // submit maps id n back to REASONS[n - 1].
            button.setId(i + 1);
            button.setText(REASONS[i]);
            mRgReason.addView(button);
        }
        root.addView(mRgReason);

        mEtContent = new EditText(this);
        mEtContent.setHint(R.string.report_content_hint);
        mEtContent.setGravity(Gravity.TOP | Gravity.START);
        mEtContent.setMinLines(4);
        root.addView(mEtContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollView.addView(root);
        setContentView(scrollView);
    }

    @Override
    protected void onInitZlNavigation(ZlNavigationBar zlNavigationBar) {
        super.onInitZlNavigation(zlNavigationBar);
        // Clicks on this item reach onMenuClick with MENU_SUBMIT.
        zlNavigationBar.addTextMenuView(MENU_SUBMIT, R.string.report_submit);
    }

    @Override
    public boolean onMenuClick(int id) {
        if (id == MENU_SUBMIT) {
            submit();
            return true;
        }
        return super.onMenuClick(id);
    }

    private void submit() {
        // Ignores taps while a request is in flight, so each report is sent once.
        if (mSubmitting) {
            return;
        }
        int checked = mRgReason.getCheckedRadioButtonId();
        // -1 (no choice) and any id outside 1..REASONS.length only show a prompt. For example,
        // checking the third button gives id 3, which maps to REASONS[2].
        if (checked <= 0 || checked > REASONS.length) {
            ToastManager.show(this, getString(R.string.report_choose_reason));
            return;
        }
        String reason = getString(REASONS[checked - 1]);
        String extra = mEtContent.getText().toString().trim();

        FeedbackCommand command = new FeedbackCommand();
        command.feedbackType = mFeedbackType;
        command.targetType = mTargetType;
        command.targetId = mTargetId;
        command.contentCategory = mContentCategory;
        command.targetParam = mTargetParam;
        command.targetSubject = mTargetSubject;
        // Example: a reason of "Spam" and a description of "ads" give "Spam\nads". An empty or
        // whitespace-only description sends the reason alone.
        command.content = TextUtils.isEmpty(extra) ? reason : reason + "\n" + extra;

        FeedbackRequest request = new FeedbackRequest(this, command);
        request.setRestCallback(this);
        // Set before the request runs. Each of the three callbacks clears it again, so the user
        // can retry after an error.
        mSubmitting = true;
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed response counts as success: a toast is shown and the page closes.
        mSubmitting = false;
        hideProgress();
        ToastManager.show(this, getString(R.string.report_success));
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        mSubmitting = false;
        hideProgress();
        // The server's error description is shown as it is, and the form stays open for another
        // try.
        ToastManager.show(this, errDesc);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A request that quits without completing or failing still clears the flag and the
        // progress, so submitting is possible again.
        if (state == RestRequestBase.RestState.QUIT) {
            mSubmitting = false;
            hideProgress();
        }
    }

    /** What the feedback request sends. */
    public static class FeedbackCommand {
        /**
         * Filled by submit from the activity's fields. contentCategory stays null when none was
         * given.
         */
        private byte feedbackType;
        private byte targetType;
        private long targetId;
        private Byte contentCategory;
        private String targetParam;
        private String targetSubject;
        private String content;
    }

    private static class FeedbackRequest extends RestRequestBase {
        FeedbackRequest(Context context, FeedbackCommand command) {
            super(context, command);
            // The reply is parsed as a plain RestResponseBase, so the only thing a success tells
            // the caller is that the request completed.
            setApi("/evh/user/feedback");
            setResponseClazz(RestResponseBase.class);
        }
    }
}
