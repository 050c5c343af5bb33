/*
 * Hosts a group member list fragment for one club in a container built in code, and rebuilds or
 * closes it on bus events. actionActivity stores the club id with the role, manage flag and type,
 * but showMembers hands only the club id to the fragment.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.group.event.FinishMemberEvent;
import com.taltevo.android.group.event.RefreshClubMemberEvent;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * The members of a club, listed as for group chats; closes when the user leaves the club.
 */
public class MemberActivity extends BaseFragmentActivity {

    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_MEMBER_ROLE = "memberRole";
    private static final String KEY_MANAGE = "manage";
    private static final String KEY_CLUB_TYPE = "clubType";

    private FrameLayout mContainer;

    /**
     * @param memberRole the user's role in the club
     * @param manage     whether the list is opened to manage the members
     * @param clubType   code of the club's type
     */
    public static void actionActivity(Context context, Long groupId, Long memberRole, boolean manage, Byte clubType) {
        Intent intent = new Intent(context, MemberActivity.class);
        // A null id is stored as 0, the same default showMembers uses when it reads the id back.
        intent.putExtra(KEY_GROUP_ID, groupId == null ? 0L : groupId);
        intent.putExtra(KEY_MEMBER_ROLE, memberRole);
        intent.putExtra(KEY_MANAGE, manage);
        intent.putExtra(KEY_CLUB_TYPE, clubType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.message_group_members_title);
        mContainer = new FrameLayout(this);
        mContainer.setId(View.generateViewId());
        setContentView(mContainer);
        showMembers();
    }

    private void showMembers() {
        GroupMembersFragment fragment = new GroupMembersFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_GROUP_ID, getIntent().getLongExtra(KEY_GROUP_ID, 0L));
        fragment.setArguments(args);
        // replace drops any earlier list, so a refresh shows a new one. commitAllowingStateLoss
        // lets this run even after the state is saved, for example when an event arrives in the
        // background.
        getSupportFragmentManager().beginTransaction().replace(mContainer.getId(), fragment).commitAllowingStateLoss();
    }

    /**
     * With no thread mode the handler runs on the posting thread. The rebuild is therefore moved
     * to the UI thread and skipped once the screen is finishing.
     */
    @Subscribe
    public void onEvent(RefreshClubMemberEvent event) {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                showMembers();
            }
        });
    }

    @Subscribe
    public void onEvent(FinishMemberEvent event) {
        // Closes on every FinishMemberEvent, whatever club it names.
        runOnUiThread(this::finish);
    }
}
