/*
 * Loads the colleague groups of an organization, optionally for a target user, and shows each
 * group as one choice row. onCreate reads the intent keys and builds the list view in code. It
 * then hooks up the progress view and the click handler, registers on the event bus and loads.
 * Each load goes through RemindRequest and ends in one of the RestCallback methods. The groups
 * list and the adapter's options are filled in the same order, so a clicked position indexes
 * straight into groups.
 */
package com.taltevo.android.vendor.modual.remind.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.vendor.modual.remind.RemindConstant;
import com.taltevo.android.vendor.modual.remind.adapter.RemindOptionAdapter;
import com.taltevo.android.vendor.modual.remind.event.CreateOrUpdateRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.event.DeleteUserRemindColleagueGroupEvent;
import com.taltevo.android.vendor.modual.remind.request.RemindColleagueGroupListRestResponse;
import com.taltevo.android.vendor.modual.remind.request.RemindRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindColleagueGroupDTO;
import com.taltevo.rest.remind.ShareMemberDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's groups of colleagues (each shown by its members' names) to share a reminder
 * with. Picking one returns it as the JSON extra "colleagueGroup" with RESULT_OK. The list
 * reloads when a group is created, changed or deleted.
 */
public class RemindWorkmateGroupActivity extends BaseFragmentActivity implements RestCallback, RemindConstant {

    /**
     * Key under which the picked group goes back to the caller in the result intent.
     */
    public static final String EXTRA_COLLEAGUE_GROUP = "colleagueGroup";

    /**
     * organizationId falls back to the workbench organization; the two target ids stay null when
     * their extras are absent.
     */
    private Long organizationId;
    private Long targetUserId;
    private Long targetUserDetailId;
    private UiProgress uiProgress;
    /**
     * The adapter and groups stay index-aligned because onRestComplete refills both from the same
     * filtered list.
     */
    private final RemindOptionAdapter adapter = new RemindOptionAdapter();
    private final List<RemindColleagueGroupDTO> groups = new ArrayList<>();

    /**
     * Opens the list from the fragment, which gets the picked group in onActivityResult.
     */
    public static void actionActivityForResult(Fragment fragment, Long organizationId, Long targetUserId,
                                               Long targetUserDetailId, int requestCode) {
        // Without a fragment or its context no intent can be built, so nothing opens.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), RemindWorkmateGroupActivity.class);
        // Null ids are left out of the intent, so onCreate's hasExtra checks can tell "not given"
        // apart from a value.
        if (organizationId != null) {
            intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        }
        if (targetUserId != null) {
            intent.putExtra(KEY_TARGET_USER_ID, targetUserId);
        }
        if (targetUserDetailId != null) {
            intent.putExtra(KEY_TARGET_USER_DETAIL_ID, targetUserDetailId);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // hasExtra is needed because getLongExtra can't return null; an extra that was put with 0
        // still reads as 0.
        organizationId = intent.hasExtra(KEY_ORGANIZATION_ID) ? intent.getLongExtra(KEY_ORGANIZATION_ID, 0L) : WorkbenchHelper.getOrgId();
        targetUserId = intent.hasExtra(KEY_TARGET_USER_ID) ? intent.getLongExtra(KEY_TARGET_USER_ID, 0L) : null;
        targetUserDetailId = intent.hasExtra(KEY_TARGET_USER_DETAIL_ID) ? intent.getLongExtra(KEY_TARGET_USER_DETAIL_ID, 0L) : null;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ContextCompat.getColor(this, R.color.remind_panel_background));
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        setTitle(R.string.remind_workmate_group_title);

        // The progress view's action calls load again.
        uiProgress = new UiProgress(this, new UiProgress.Callback() {
            @Override
            public void todo() {
                load();
            }
        });
        uiProgress.attach(root, recyclerView);
        // position indexes groups directly. This holds because the options were built from groups
        // in the same order, with no reordering between them.
        adapter.setOnOptionClickListener(position -> {
            Intent data = new Intent();
            // The group travels as a JSON string, so the caller has to parse it back into
            // RemindColleagueGroupDTO.
            data.putExtra(EXTRA_COLLEAGUE_GROUP, GsonHelper.toJson(groups.get(position)));
            setResult(Activity.RESULT_OK, data);
            finish();
        });

        // The isRegistered check avoids a second registration, which EventBus rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later group events from calling load on a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateOrUpdateRemindColleagueGroupEvent(CreateOrUpdateRemindColleagueGroupEvent event) {
        // Any create, change or delete of a group reloads the whole list instead of patching it in
        // place.
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteUserRemindColleagueGroupEvent(DeleteUserRemindColleagueGroupEvent event) {
        load();
    }

    private void load() {
        // Shows loading before the request is sent, so the list stays covered until a callback
        // sets the next state.
        uiProgress.loading();
        RemindRequest request = RemindRequest.listRemindColleagueGroups(this, organizationId, targetUserId, targetUserDetailId);
        request.setRestCallback(this);
        // The listener is set before the call is executed, so the response reaches onRestComplete
        // or onRestError.
        executeRequest(request.call());
    }

    /** The names of the group's members, comma separated. */
    private static String membersText(RemindColleagueGroupDTO group) {
        // Members that are null or have no name are skipped, and ", " goes only between names. For
        // example, members named A, null and B give "A, B"; a group with no named members gives an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (group.getShareToMembers() != null) {
            for (ShareMemberDTO member : group.getShareToMembers()) {
                if (member == null || member.getSourceName() == null) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(member.getSourceName());
            }
        }
        return builder.toString();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // groups is cleared first so a reload replaces the list instead of adding to it. Null
        // groups are dropped so membersText never gets null.
        groups.clear();
        // The cast relies on listRemindColleagueGroups building its request with this response
        // class.
        List<RemindColleagueGroupDTO> list = ((RemindColleagueGroupListRestResponse) response).getResponse();
        if (list != null) {
            for (RemindColleagueGroupDTO group : list) {
                if (group != null) {
                    groups.add(group);
                }
            }
        }
        List<String> options = new ArrayList<>();
        for (RemindColleagueGroupDTO group : groups) {
            options.add(membersText(group));
        }
        // -1 leaves no option marked as selected.
        adapter.setOptions(options, -1);
        // The empty state shows both when the server sent no list and when it sent only null
        // groups.
        if (groups.isEmpty()) {
            uiProgress.loadingSuccessButEmpty(getString(R.string.remind_workmate_group_empty));
        } else {
            uiProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The server's error text is shown in the progress view's error state.
        uiProgress.error(errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled. The network helper decides whether the page shows a blocked
        // network or no network at all.
        if (state == RestRequestBase.RestState.QUIT) {
            if (TaltevoApp.getNetHelper().isConnected()) {
                uiProgress.networkblocked();
            } else {
                uiProgress.networkNo();
            }
        }
    }
}
