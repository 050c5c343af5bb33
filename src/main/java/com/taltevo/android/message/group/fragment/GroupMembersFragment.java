/*
 * Shows the active members of one group in a list, with a search row above it. When the view is
 * made, it builds a request for members in the active status and registers a listener on the group
 * members cache URI. It then fills the list from the cache at once and runs the request; each
 * later change of that cache reloads the list from the cache. The adapter and empty label are
 * created in onCreateView and read by loadFromCache, so the cache is read only after the views
 * exist. The listener is dropped in onDestroyView. Tapping a row opens the profile editor for the
 * current user and the user profile page for anyone else.
 */
package com.taltevo.android.message.group.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.GroupMembersCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.group.GroupChatMemberSearchActivity;
import com.taltevo.android.rest.group.ListMembersInStatusRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.group.GroupMemberDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.ListMemberInStatusCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The active members of a group chat: loads them into the group members cache and lists them;
 * a tap opens the member's profile and the search row opens the member search.
 */
public class GroupMembersFragment extends BaseFragment implements ChangeNotifier.ContentListener {

    /**
     * Argument keys of the bundle that actionActivity builds; onViewCreated reads the group id
     * back under the same key.
     */
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_CROWD_ID = "crowdId";

    private long groupId;
    private String apiKey;
    private ChangeNotifier changeNotifier;
    private MemberAdapter adapter;
    private TextView tvEmpty;

    /**
     * Opens this fragment through FragmentLaunch with both ids stored as longs in its arguments.
     */
    public static void actionActivity(Context context, long groupId, long crowdId) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_GROUP_ID, groupId);
        bundle.putLong(KEY_CROWD_ID, crowdId);
        FragmentLaunch.launch(context, GroupMembersFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 16 dp converted to pixels for the current screen density; the search row uses half of it
        // vertically.
        int padding = DensityUtils.dp2px(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView search = new TextView(context);
        search.setText(R.string.search);
        search.setTextColor(Color.GRAY);
        search.setPadding(padding, padding / 2, padding, padding / 2);
        search.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The member search gets only the group id, which is set in onViewCreated before
                // any tap can happen.
                GroupChatMemberSearchActivity.actionActivity(getContext(), groupId);
            }
        });
        root.addView(search, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        tvEmpty = new TextView(context);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setPadding(padding, padding, padding, padding);
        tvEmpty.setText(R.string.message_group_members_empty);
        tvEmpty.setVisibility(View.GONE);
        root.addView(tvEmpty);

        ListView listView = new ListView(context);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMemberDTO member = adapter.getItem(position);
                // A missing member or member id ends the tap without opening any screen.
                if (member == null || member.getMemberId() == null) {
                    return;
                }
                // The current user's own row opens the profile editor instead of the public
                // profile page.
                if (member.getMemberId() == UserInfoCache.getUid()) {
                    MyProfileEditorActivity.actionActivity(getActivity());
                } else {
                    UserInfoActivity.actionActivity(getActivity(), member.getMemberId());
                }
            }
        });
        // A height of 0 with weight 1 makes the list take all the height left below the search row
        // and the empty label.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the group id stays 0, so both the request and the cache lookups use
        // group 0.
        groupId = args == null ? 0L : args.getLong(KEY_GROUP_ID, 0L);
        setTitle(R.string.message_group_members_title);

        ListMemberInStatusCommand command = new ListMemberInStatusCommand();
        command.setGroupId(groupId);
        // Only members in the active status are requested.
        command.setStatus(GroupMemberStatus.ACTIVE.getCode());
        ListMembersInStatusRequest request = new ListMembersInStatusRequest(getContext(), command);
        // the request stores the members in the cache under its api key
        apiKey = request.getApiKey();

        // Registered before the first load and the request, so that the cache write the request
        // makes later reaches onContentDirty and refreshes the list.
        changeNotifier = new ChangeNotifier(getContext(), CacheProvider.CacheUri.GROUP_MEMBERS_CACHE, this).register();
        // Shows whatever the cache already holds, so the list is not blank while the request is
        // running.
        loadFromCache();
        executeRequest(request.call());
    }

    @Override
    public void onDestroyView() {
        // The null check lets the view be destroyed even if onViewCreated never registered the
        // listener, and it keeps a second call from unregistering twice.
        if (changeNotifier != null) {
            changeNotifier.unregister();
            changeNotifier = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Skips the reload once the fragment is detached, since loadFromCache needs a context and
        // the views.
        if (isAdded()) {
            loadFromCache();
        }
    }

    private void loadFromCache() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Looks up the members stored under the request's api key first; if none are there it
        // tries the group id as the key, for example "42" for group 42.
        List<GroupMemberDTO> members = GroupMembersCache.getMembers(context, apiKey);
        if (members.isEmpty()) {
            members = GroupMembersCache.getMembers(context, String.valueOf(groupId));
        }
        adapter.setMembers(members);
        // The empty label shows only when both cache lookups returned no members.
        tvEmpty.setVisibility(members.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class MemberAdapter extends BaseAdapter {
        /**
         * The adapter keeps its own list, so later changes to the list passed in do not reach the
         * rows.
         */
        private final List<GroupMemberDTO> members = new ArrayList<>();

        void setMembers(List<GroupMemberDTO> list) {
            members.clear();
            if (list != null) {
                members.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public GroupMemberDTO getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row;
            // A recycled row is reused as it stands; only a new row gets its avatar and name views
            // built.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
            } else {
                int padding = DensityUtils.dp2px(context, 12);
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                int size = DensityUtils.dp2px(context, 40);
                // The order of children matters: the bind code below reads child 0 as the avatar
                // ImageView and child 1 as the name TextView.
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(context);
                name.setTextSize(16);
                name.setPadding(padding, 0, 0, 0);
                row.addView(name);
            }
            GroupMemberDTO member = getItem(position);
            // Loads the avatar as a circle-cropped thumbnail, showing the default avatar image
            // until it arrives or when there is none.
            ZLImageLoader.get().load(member.getMemberAvatarUrl())
                    .placeholder(R.drawable.message_list_avatar_default_img)
                    .requestImageSize(RequestImageSize.THUMBNAIL)
                    .circleCrop()
                    .into((ImageView) row.getChildAt(0));
            ((TextView) row.getChildAt(1)).setText(member.getMemberNickName());
            return row;
        }
    }
}
