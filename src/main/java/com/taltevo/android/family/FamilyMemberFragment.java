/*
 * Shows the member list of a family group by reusing the group member screen and setting a family
 * title; actionActivity opens it with the group id under "groupId".
 */
package com.taltevo.android.family;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.message.group.fragment.GroupMembersFragment;

/**
 * The members of a family group: the group member list, titled for a family.
 */
public class FamilyMemberFragment extends GroupMembersFragment {

    private static final String KEY_GROUP_ID = "groupId";

    public static void actionActivity(Context context, Long groupId) {
        // Nothing is opened when the context or the group id is missing.
        if (context == null || groupId == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_GROUP_ID, groupId);
        FragmentLaunch.launch(context, FamilyMemberFragment.class.getName(), bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.family_member_title);
    }
}
