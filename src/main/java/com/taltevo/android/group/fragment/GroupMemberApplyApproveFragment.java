/*
 * Lists the members who wait for approval in one club, headed by the club's name. onViewCreated
 * reads the id and, for a valid one, sends two requests at once: one for the club and one for the
 * members in the waiting status. Both are answered through this fragment's RestCallback methods.
 * The replies are told apart by request class and may arrive in either order. The club reply only
 * fills the header, while the member reply fills the list and alone decides between the loaded and
 * empty states. readLong, shared with the two handle fragments, turns route values into ids.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The applications to join a club (the router's "group/member-apply"): the club named by the
 * route's "groupId" and the members still waiting for approval in it.
 */
public class GroupMemberApplyApproveFragment extends BaseFragment implements RestCallback {

    /**
     * Route key of the club id; it is package-private so the handle fragments read the same key.
     */
    static final String KEY_GROUP_ID = "groupId";

    private long mGroupId;
    private UiProgress mProgress;
    private TextView mTvSummary;
    private ListView mLvMembers;

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, GroupMemberApplyApproveFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.club_member_apply_title);
        mGroupId = readLong(getArguments(), KEY_GROUP_ID);
        mTvSummary = view.findViewById(R.id.tv_summary);
        mLvMembers = view.findViewById(R.id.lv_items);
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach((FrameLayout) view.findViewById(R.id.fl_container), view.findViewById(R.id.ll_content));
        // Id 0 means the route had no usable groupId; the empty state shows and no request is
        // sent.
        if (mGroupId == 0L) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.club_member_apply_empty), null);
            return;
        }
        mProgress.loading();
        GetGroupCommand groupCommand = new GetGroupCommand();
        groupCommand.setGroupId(mGroupId);
        GetRequest groupRequest = new GetRequest(getContext(), groupCommand);
        groupRequest.setRestCallback(this);
        executeRequest(groupRequest.call());

        ListMemberInStatusCommand command = new ListMemberInStatusCommand();
        command.setGroupId(mGroupId);
        // Asks only for the waiting-for-approval status code, so active members are not listed.
        command.setStatus(GroupMemberStatus.WAITING_FOR_APPROVAL.getCode());
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getContext(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (!isAdded()) {
            return true;
        }
        // Both requests share this callback, so the request class decides which view the response
        // fills.
        if (request instanceof GetRequest) {
            GroupDTO group = ((GetRestResponse) response).getResponse();
            // A missing club or name leaves the header untouched; the member list still loads on
            // its own.
            if (group != null && group.getName() != null) {
                mTvSummary.setText(group.getName());
                mTvSummary.setVisibility(View.VISIBLE);
            }
        } else if (request instanceof ListMembersInStatusRequest) {
            ListMembersInStatusRequest.Page page = ((ListMembersInStatusRequest.Response) response).getResponse();
            List<String> names = new ArrayList<>();
            // Null entries are skipped and a null nickname becomes an empty row, so the adapter
            // never gets null text; three members with one null entry give two rows.
            if (page != null && page.getMembers() != null) {
                for (GroupMemberDTO member : page.getMembers()) {
                    if (member != null) {
                        names.add(member.getMemberNickName() == null ? "" : member.getMemberNickName());
                    }
                }
            }
            // The adapter is set even for an empty list, replacing any earlier one.
            mLvMembers.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
            if (names.isEmpty()) {
                mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.club_member_apply_empty), null);
            } else {
                mProgress.loadingSuccess();
            }
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // Only a failed member list shows the error page; a failed club request returns false and
        // the header simply stays empty.
        if (isAdded() && request instanceof ListMembersInStatusRequest) {
            mProgress.error(errDesc);
            return true;
        }
        return false;
    }

    /**
     * A route parameter as a number, whether it came as a number or as text; 0 when missing or not
     * a number.
     */
    static long readLong(Bundle bundle, String key) {
        // A null bundle or a missing key gives null, which matches neither branch below and ends
        // as 0.
        Object value = bundle == null ? null : bundle.get(key);
        if (value instanceof Number) {
            // Any number type is accepted, with fractions cut toward zero: an Integer 7 gives 7
            // and a Double 3.9 gives 3.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Text is trimmed first, so " 42 " gives 42; "abc", or a number beyond the long
                // range, throws and gives 0.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
