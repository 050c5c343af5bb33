/*
 * Builds in code, without a layout file, a screen where the user approves or rejects one request
 * to join a family group. onCreateView reads the group id, the applicant id and the applicant's
 * name from the arguments. It accepts several key spellings and ids given as strings, and hides
 * the buttons when either id is missing. A tap sends a request whose id records the choice (1
 * approve, 0 reject). onRestComplete reads that id back to show the outcome, and
 * onRestStateChanged drives the progress indicator.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a family member approve or reject someone's request to join the family (route
 * "family/member-apply", with "groupId", the applicant's "memberId" and, when known,
 * "memberName").
 */
public class FamilyMemberApplyHandleFragment extends BaseFragment implements RestCallback {

    private static final String KEY_GROUP_ID = "groupId";
    /**
     * Alternative argument keys, tried in this order; the first one that yields a value wins.
     */
    private static final String[] KEY_MEMBER_ID = {"memberId", "userId", "applicantUid"};
    private static final String[] KEY_MEMBER_NAME = {"memberName", "nickName", "applicantName"};

    private Long mGroupId;
    private Long mMemberId;
    private TextView mStateView;
    private LinearLayout mButtons;

    /**
     * Does nothing without a context; a null bundle becomes an empty one, which ends in the
     * invalid-request state because no ids are present.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        FragmentLaunch.launch(context, FamilyMemberApplyHandleFragment.class.getName(),
                bundle == null ? new Bundle() : bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 24 dp in pixels, for example 48 px at density 2.0, used as the outer padding and as the
        // gap above the state text and the buttons.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mGroupId = readLong(args, KEY_GROUP_ID);
        mMemberId = null;
        // Every key is visited, but a value is only taken while none was found; with memberId
        // absent and userId "7", mMemberId becomes 7 and applicantUid is ignored.
        for (String key : KEY_MEMBER_ID) {
            if (mMemberId == null) {
                mMemberId = readLong(args, key);
            }
        }
        String name = null;
        // A value of any type becomes text; an empty result counts as not found, so the next key
        // is tried, and with no name the message without a name is shown.
        for (String key : KEY_MEMBER_NAME) {
            if (TextUtils.isEmpty(name)) {
                Object value = args.get(key);
                name = value == null ? null : String.valueOf(value);
            }
        }

        TextView message = new TextView(context);
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(16);
        message.setText(TextUtils.isEmpty(name) ? getString(R.string.family_apply_message_unknown)
                : getString(R.string.family_apply_message, name));
        root.addView(message);

        mStateView = new TextView(context);
        mStateView.setTextColor(Color.parseColor("#999999"));
        mStateView.setPadding(0, padding, 0, 0);
        mStateView.setVisibility(View.GONE);
        root.addView(mStateView);

        mButtons = new LinearLayout(context);
        mButtons.setOrientation(LinearLayout.HORIZONTAL);
        mButtons.setPadding(0, padding, 0, 0);
        Button reject = new Button(context);
        reject.setText(R.string.family_apply_reject);
        reject.setOnClickListener(v -> handle(false));
        Button approve = new Button(context);
        approve.setText(R.string.family_apply_approve);
        approve.setOnClickListener(v -> handle(true));
        mButtons.addView(reject, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mButtons.addView(approve, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(mButtons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without both ids there is nothing to send, so the buttons are hidden and the state line
        // explains why.
        if (mGroupId == null || mMemberId == null) {
            mButtons.setVisibility(View.GONE);
            showState(getString(R.string.family_apply_invalid));
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.family_apply_title);
    }

    /**
     * Takes any Number, truncating a Double such as 3.9 to 3, or a digit string with surrounding
     * spaces such as " 42 ", which gives 42. Text like "4x2", an out-of-range number string or any
     * other type gives null.
     */
    private static Long readLong(Bundle bundle, String key) {
        Object value = bundle.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The ids are always sent as "groupId" and "userId", whichever argument key supplied them.
     */
    private void handle(boolean approve) {
        Map<String, Object> command = new HashMap<>();
        command.put("groupId", mGroupId);
        command.put("userId", mMemberId);
        RestRequestBase request = new RestRequestBase(getContext(), command);
        request.setApi(approve ? "/evh/group/approveJoinRequest" : "/evh/group/rejectJoinRequest");
        request.setId(approve ? 1 : 0);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void showState(String text) {
        mStateView.setText(text);
        mStateView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response can arrive after the fragment has left its activity; resources and views
        // are then not touched.
        if (!isAdded()) {
            return true;
        }
        // The buttons are hidden after success, so the same request cannot be answered twice from
        // this screen.
        mButtons.setVisibility(View.GONE);
        showState(getString(request.getId() == 1 ? R.string.family_apply_approved : R.string.family_apply_rejected));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Only a non-empty server message is shown and reported as handled; otherwise false is
        // returned, meaning the error is not handled here.
        if (isAdded() && !TextUtils.isEmpty(errDesc)) {
            ToastManager.showToastShort(getContext(), errDesc);
            return true;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Every state other than RUNNING hides the progress, so it goes away on both success and
        // error.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
