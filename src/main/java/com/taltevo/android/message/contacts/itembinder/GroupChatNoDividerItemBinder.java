/*
 * Binds a GroupDTO to the shared contacts row layout with the group name and a round thumbnail,
 * and opens the group's conversation on tap.
 */
package com.taltevo.android.message.contacts.itembinder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.message.group.GroupChatUtils;
import com.taltevo.rest.group.GroupDTO;

/**
 * Row of a group chat of the message contacts list; a tap opens the chat.
 */
public class GroupChatNoDividerItemBinder extends QuickItemBinder<GroupDTO> {

    /** Conversation type of a group chat, as ConversationActivity takes it. */
    private static final int TYPE_GROUP = 2;

    @Override
    public int getLayoutId() {
        return R.layout.message_item_contacts_row;
    }

    @Override
    public void convert(BaseViewHolder holder, GroupDTO group) {
        holder.setText(R.id.tv_name, group.getName());
        // The placeholder is chosen per group by GroupChatUtils, so rows of different groups can
        // show different default avatars.
        ZLImageLoader.get().load(group.getAvatarUrl())
                .placeholder(GroupChatUtils.getGroupChatDefaultAvatarResId(group))
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, GroupDTO group, int position) {
        // A group without an id cannot be addressed, so its row does nothing on tap.
        if (group.getId() != null) {
            ConversationActivity.actionConversation(getContext(), TYPE_GROUP, group.getId());
        }
    }
}
