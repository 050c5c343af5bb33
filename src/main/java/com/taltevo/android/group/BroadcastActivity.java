/*
 * Shows, in one centred text view, how many broadcasts a club has published. onCreate reads the
 * club id and JSON from the intent, titles the screen with the club name or a default, and calls
 * load, which sends a list request for the club. onRestComplete then writes the count from the
 * response. A NewBroadcastEvent runs load again on the main thread, so the count follows new
 * posts.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.NewBroadcastEvent;
import com.taltevo.android.rest.group.ListBroadcastsRequest;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.BroadcastOwnerType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsResponse;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The broadcasts of a club: how many the club has published, reloaded when a new one is published.
 */
public class BroadcastActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_CAN_PUBLISH = "canPublish";
    private static final String KEY_GROUP = "group";

    private long mGroupId;
    private TextView mTvCount;

    /**
     * @param canPublish whether the user may publish broadcasts in the club
     * @param groupJson  the club as JSON
     */
    public static void actionActivity(Context context, Long groupId, boolean canPublish, String groupJson) {
        Intent intent = new Intent(context, BroadcastActivity.class);
        // A null id becomes 0, the same default onCreate reads back.
        intent.putExtra(KEY_GROUP_ID, groupId == null ? 0L : groupId);
        intent.putExtra(KEY_CAN_PUBLISH, canPublish);
        intent.putExtra(KEY_GROUP, groupJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGroupId = getIntent().getLongExtra(KEY_GROUP_ID, 0L);
        // The club JSON is used only for the title; when the parsed club or its name is null, the
        // default title is shown.
        GroupDTO group = GsonHelper.fromJson(getIntent().getStringExtra(KEY_GROUP), GroupDTO.class);
        setTitle(group == null || group.getName() == null ? getString(R.string.club_broadcast_title) : group.getName());

        mTvCount = new TextView(this);
        int padding = DensityUtils.dp2px(this, 24);
        mTvCount.setPadding(padding, padding, padding, padding);
        mTvCount.setGravity(Gravity.CENTER);
        setContentView(mTvCount);
        load();
    }

    private void load() {
        ListBroadcastsCommand command = new ListBroadcastsCommand();
        command.setOwnerId(mGroupId);
        // The owner is the club, given by the GROUP owner-type code; the shown count is the
        // response's count field, not the size of one 20-item page.
        command.setOwnerType(BroadcastOwnerType.GROUP.getCode());
        command.setPageSize(20);
        ListBroadcastsRequest request = new ListBroadcastsRequest(this, command);
        request.setRestCallback(this);
        // The answer comes back through onRestComplete or onRestError, since this activity is the
        // request's callback.
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewBroadcastEvent(NewBroadcastEvent event) {
        load();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Another response type, a missing body or a null count all show as 0 with the empty text;
        // a count of 3 fills the count string with 3.
        ListBroadcastsResponse list = response instanceof ListBroadcastsRestResponse
                ? ((ListBroadcastsRestResponse) response).getResponse() : null;
        int count = list == null || list.getCount() == null ? 0 : list.getCount();
        mTvCount.setText(count == 0 ? getString(R.string.club_broadcast_empty)
                : getString(R.string.club_broadcast_count, count));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        // On an error the text view keeps whatever it showed before.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
