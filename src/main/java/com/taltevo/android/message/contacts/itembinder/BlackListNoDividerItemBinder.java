/*
 * Binds a MessageSessionInfoDTO to the shared contacts row layout, showing its name and a round
 * thumbnail avatar, and opens that user's profile when the row is tapped.
 */
package com.taltevo.android.message.contacts.itembinder;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.user.profile.UserInfoActivity;
import com.taltevo.rest.common.EntityType;
import com.taltevo.rest.user.MessageSessionInfoDTO;

/**
 * Row of a blacklisted user of the message contacts list; a tap opens the user's profile, where
 * the user can be taken off the blacklist.
 */
public class BlackListNoDividerItemBinder extends QuickItemBinder<MessageSessionInfoDTO> {

    @Override
    public int getLayoutId() {
        return R.layout.message_item_contacts_row;
    }

    @Override
    public void convert(BaseViewHolder holder, MessageSessionInfoDTO info) {
        holder.setText(R.id.tv_name, info.getName());
        // The default list avatar is the placeholder shown until the image loads.
        ZLImageLoader.get().load(info.getAvatar())
                .placeholder(R.drawable.message_list_avatar_default_img)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .circleCrop()
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, MessageSessionInfoDTO info, int position) {
        // The profile opens only with a target id and a target type that is a user or is missing;
        // rows of any other target type do nothing on tap.
        if (info.getTargetId() != null
                && (info.getTargetType() == null || EntityType.USER.getCode().equals(info.getTargetType()))) {
            UserInfoActivity.actionActivity(getContext(), info.getTargetId());
        }
    }
}
