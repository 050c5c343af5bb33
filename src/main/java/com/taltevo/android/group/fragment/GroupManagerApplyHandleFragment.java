/*
 * Shows one club named by a route and lets a manager open its member list. onViewCreated reads the
 * club id with the shared readLong helper and sets up the index page layout under a UiProgress.
 * For id 0 it shows an invalid-link state; otherwise it loads the club with a GetRequest whose
 * callback is this fragment. onRestComplete keeps the loaded club in mGroup, writes its name and
 * description and reveals the summary and the action button. The button then opens MemberActivity
 * for the same club.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.group.ClubDetailActivity;
import com.taltevo.android.group.MemberActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;

/**
 * An application to become a manager of a club (the router's "group/manager-apply"): the club named
 * by the route's "groupId", and a button that opens its members for managing, in the role the route
 * gives as "memberRole".
 */
public class GroupManagerApplyHandleFragment extends BaseFragment implements RestCallback {

    private long mGroupId;
    /**
     * Null until the club has loaded, or when the server returned none; onAction then passes no
     * club type.
     */
    private GroupDTO mGroup;
    private UiProgress mProgress;
    private TextView mTvSummary;
    private Button mBtnAction;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupManagerApplyHandleFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.club_manager_apply_title);
        mGroupId = GroupMemberApplyApproveFragment.readLong(getArguments(), GroupMemberApplyApproveFragment.KEY_GROUP_ID);
        mTvSummary = view.findViewById(R.id.tv_summary);
        mBtnAction = view.findViewById(R.id.btn_submit);
        mBtnAction.setText(R.string.club_manager_apply_manage);
        mBtnAction.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                onAction();
            }
        });
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach((FrameLayout) view.findViewById(R.id.fl_container), view.findViewById(R.id.ll_content));
        // A missing or non-numeric groupId reads as 0; the page shows the invalid state and sends
        // no request.
        if (mGroupId == 0L) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.club_apply_invalid), null);
            return;
        }
        mProgress.loading();
        GetGroupCommand command = new GetGroupCommand();
        command.setGroupId(mGroupId);
        GetRequest request = new GetRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void onAction() {
        if (getContext() == null) {
            return;
        }
        // The role may come as a number or as text; 0, which readLong also gives when the key is
        // missing, is passed on as null.
        long role = GroupMemberApplyApproveFragment.readLong(getArguments(), "memberRole");
        MemberActivity.actionActivity(getContext(), mGroupId, role == 0L ? null : role, true,
                mGroup == null ? null : mGroup.getClubType());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A reply that comes after the fragment left its activity is dropped but still reported as
        // handled, because its views may be gone.
        if (!isAdded()) {
            return true;
        }
        mGroup = ((GetRestResponse) response).getResponse();
        // No club in the reply shows the invalid-link state, and the summary and button are not
        // made visible.
        if (mGroup == null) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.club_apply_invalid), null);
            return true;
        }
        // Name first, then the description on its own line when it is not empty: name "Chess" with
        // description "Weekly games" gives "Chess\nWeekly games", and a null name gives "\nWeekly
        // games".
        StringBuilder summary = new StringBuilder(mGroup.getName() == null ? "" : mGroup.getName());
        if (!TextUtils.isEmpty(mGroup.getDescription())) {
            summary.append('\n').append(mGroup.getDescription());
        }
        mTvSummary.setText(summary);
        mTvSummary.setVisibility(View.VISIBLE);
        mBtnAction.setVisibility(View.VISIBLE);
        mProgress.loadingSuccess();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Only an attached fragment shows the error text; a detached one returns false, so the
        // error is not marked as handled here.
        if (isAdded()) {
            mProgress.error(errDesc);
            return true;
        }
        return false;
    }
}
