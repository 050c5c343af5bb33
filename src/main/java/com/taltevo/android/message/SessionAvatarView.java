package com.taltevo.android.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.imageloader.RequestImageSize;
import com.taltevo.android.imageloader.ZLImageLoader;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.data.MessageSnapshotType;
import com.taltevo.android.sdk.message.core.client.MessageSession;
import com.taltevo.android.sdk.message.core.client.MessageSessionType;
import com.taltevo.android.utils.Utils;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.UserMessageType;
import com.taltevo.rest.group.GroupChatMember;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SessionAvatarView {

    private Context context;
    private View view;

    private View layoutThreeAvatar;
    private View layoutTwoAvatar;
    private View layoutSingleAvatar;
    private AppCompatImageView ivAvatar;
    private int[] twoAvatarIds = new int[]{R.id.iv_avatar_two_1, R.id.iv_avatar_two_2};
    private AppCompatImageView[] twoAvatarViews = new AppCompatImageView[twoAvatarIds.length];
    private int[] threeAvatarIds = new int[]{R.id.iv_avatar_three_1, R.id.iv_avatar_three_2, R.id.iv_avatar_three_3};
    private AppCompatImageView[] threeAvatarViews = new AppCompatImageView[threeAvatarIds.length];

    public SessionAvatarView(Context context, ViewGroup parentView) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_chat_avatar, parentView, false);
        initView();
    }

    private void initView() {
        layoutThreeAvatar = view.findViewById(R.id.layout_three_avatar);
        layoutTwoAvatar = view.findViewById(R.id.layout_two_avatar);
        layoutSingleAvatar = view.findViewById(R.id.layout_single_avatar);
        ivAvatar = view.findViewById(R.id.iv_avatar);

        for (int i = 0; i < twoAvatarIds.length; i++) {
            twoAvatarViews[i] = (AppCompatImageView) view.findViewById(twoAvatarIds[i]);
        }

        for (int i = 0; i < threeAvatarIds.length; i++) {
            threeAvatarViews[i] = (AppCompatImageView) view.findViewById(threeAvatarIds[i]);
        }
    }

    public View getView() {
        return view;
    }

    public void setAvatarUrl(GroupDTO group) {
        if (context == null) {
            return;
        }

        if (group == null) {
            layoutSingleAvatar.setVisibility(View.VISIBLE);
            layoutTwoAvatar.setVisibility(View.GONE);
            layoutThreeAvatar.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.message_group_avatar_default_img);
            return;
        }

        int placeholder = R.drawable.message_group_avatar_default_img;

        if (null != group.getDiscriminator()) {
            switch (GroupDiscriminator.fromCode(group.getDiscriminator())) {
                case GROUP:
                    placeholder = R.drawable.message_group_avatar_default_img;
                    if (null != group.getDiscussionGroupType()) {
                        DiscussionGroupType groupType = DiscussionGroupType.fromCode(group.getDiscussionGroupType());
                        if (null != groupType) {
                            switch (groupType) {
                                case FAMILY_DISCUSSION_GROUP:
                                case ORGANIZATION_DISCUSSION_GROUP:
                                    if (Utils.isNullString(group.getAvatarUrl())) {
                                        placeholder = R.drawable.message_list_avatar_default_img;
                                        List<GroupChatMember> members = group.getTopMembers();
                                        if (CollectionUtils.isNotEmpty(members)) {
                                            int size = members.size();
                                            if (size > 1) {
                                                layoutSingleAvatar.setVisibility(View.GONE);
                                                layoutTwoAvatar.setVisibility(View.GONE);
                                                layoutThreeAvatar.setVisibility(View.GONE);
                                                if (size > 2) {
                                                    layoutThreeAvatar.setVisibility(View.VISIBLE);
                                                    for (int i = 0; i < threeAvatarViews.length; i++) {
                                                        ZLImageLoader.get().load(members.get(i).getAvatar())
                                                                .placeholder(placeholder)
                                                                .requestImageSize(RequestImageSize.THUMBNAIL)
                                                                .into(threeAvatarViews[i]);
                                                    }
                                                } else {
                                                    layoutTwoAvatar.setVisibility(View.VISIBLE);
                                                    for (int i = 0; i < twoAvatarViews.length; i++) {
                                                        ZLImageLoader.get().load(members.get(i).getAvatar())
                                                                .placeholder(placeholder)
                                                                .requestImageSize(RequestImageSize.THUMBNAIL)
                                                                .into(twoAvatarViews[i]);
                                                    }
                                                }
                                            } else {
                                                layoutSingleAvatar.setVisibility(View.VISIBLE);
                                                layoutTwoAvatar.setVisibility(View.GONE);
                                                layoutThreeAvatar.setVisibility(View.GONE);
                                                ZLImageLoader.get().load(members.get(0).getAvatar())
                                                        .placeholder(placeholder)
                                                        .requestImageSize(RequestImageSize.THUMBNAIL)
                                                        .into(ivAvatar);
                                            }
                                            return;
                                        }
                                    } else {
                                        layoutSingleAvatar.setVisibility(View.VISIBLE);
                                        layoutTwoAvatar.setVisibility(View.GONE);
                                        layoutThreeAvatar.setVisibility(View.GONE);
                                        ZLImageLoader.get().load(group.getAvatarUrl())
                                                .placeholder(placeholder)
                                                .requestImageSize(RequestImageSize.THUMBNAIL)
                                                .into(ivAvatar);
                                        return;
                                    }
                                    break;
                            }
                        }
                    }
                    break;

                case FAMILY:
                    placeholder = R.drawable.message_group_home_avatar_default_img;
                    break;
                case ENTERPRISE:
                    placeholder = R.drawable.message_group_company_avatar_default_img;
                    break;
            }
        }
        layoutSingleAvatar.setVisibility(View.VISIBLE);
        layoutTwoAvatar.setVisibility(View.GONE);
        layoutThreeAvatar.setVisibility(View.GONE);
        ZLImageLoader.get().load(group.getAvatarUrl())
                .placeholder(placeholder)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .into(ivAvatar);
    }

    public void setAvatarUrl(MessageSnapshot snapshot) {
        if (context == null) {
            return;
        }

        if (snapshot == null) {
            layoutSingleAvatar.setVisibility(View.VISIBLE);
            layoutTwoAvatar.setVisibility(View.GONE);
            layoutThreeAvatar.setVisibility(View.GONE);
            ivAvatar.setImageResource(R.drawable.message_list_avatar_default_img);
            return;
        }
        if (snapshot.type == MessageSnapshotType.HOT_LINE_SERVER_GROUP_SESSION) {
            layoutSingleAvatar.setVisibility(View.VISIBLE);
            layoutTwoAvatar.setVisibility(View.GONE);
            layoutThreeAvatar.setVisibility(View.GONE);
            ZLImageLoader.get().load(snapshot.icon)
                    .placeholder(R.drawable.hotline_talk_service_avatar)
                    .requestImageSize(RequestImageSize.THUMBNAIL)
                    .into(ivAvatar);
            return;
        }

        if (!Utils.isNullString(snapshot.messageType) && snapshot.messageType.equals(UserMessageType.NOTICE.getCode())) {
            layoutSingleAvatar.setVisibility(View.VISIBLE);
            layoutTwoAvatar.setVisibility(View.GONE);
            layoutThreeAvatar.setVisibility(View.GONE);
            ZLImageLoader.get().load(snapshot.icon)
                    .requestImageSize(RequestImageSize.THUMBNAIL)
                    .into(ivAvatar);
            return;
        }

        int placeholder = R.drawable.bg_default_grey;
        if (snapshot.key != null) {
            String prefix = String.valueOf(snapshot.key.charAt(0));
            if ("U".equals(prefix)) {
                //用户消息
                // a key ending in \u0002 gets the app icon as placeholder
                char charSequence = snapshot.key.charAt(snapshot.key.length() - 1);
                if (charSequence == '\u0002') {
                    placeholder = R.mipmap.ic_launcher;
                } else {
                    placeholder = R.drawable.message_list_avatar_default_img;
                }
                layoutSingleAvatar.setVisibility(View.VISIBLE);
                layoutTwoAvatar.setVisibility(View.GONE);
                layoutThreeAvatar.setVisibility(View.GONE);
                ZLImageLoader.get().load(snapshot.icon)
                        .placeholder(placeholder)
                        .requestImageSize(RequestImageSize.THUMBNAIL)
                        .into(ivAvatar);
                return;
            } if ("G".equals(prefix)) {
                //群消息
                MessageSession session = TaltevoApp.getUserMessageApp().getMessageSession(snapshot.key);
                if (null != session && session.getSessionType() == MessageSessionType.GROUP_SESSION) {
                    GroupDTO group = null;
                    try {
                        String token = ((MessageChannel) session.getParticipants().get(0)).getChannelToken();
                        group = GroupCacheSupport.getByGroupId(context, Long.parseLong(token));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (group != null && null != group.getDiscriminator()) {
                        switch (GroupDiscriminator.fromCode(group.getDiscriminator())) {
                            case GROUP:
                                placeholder = R.drawable.message_group_avatar_default_img;
                                if (null != group.getDiscussionGroupType()) {
                                    DiscussionGroupType groupType = DiscussionGroupType.fromCode(group.getDiscussionGroupType());
                                    if (null != groupType) {
                                        switch (groupType) {
                                            case FAMILY_DISCUSSION_GROUP:
                                            case ORGANIZATION_DISCUSSION_GROUP:
                                                if (Utils.isNullString(group.getAvatarUrl())) {
                                                    placeholder = R.drawable.message_list_avatar_default_img;
                                                    List<GroupChatMember> members = group.getTopMembers();
                                                    if (CollectionUtils.isNotEmpty(members)) {
                                                        int size = members.size();
                                                        if (size > 1) {
                                                            layoutSingleAvatar.setVisibility(View.GONE);
                                                            layoutTwoAvatar.setVisibility(View.GONE);
                                                            layoutThreeAvatar.setVisibility(View.GONE);
                                                            if (size > 2) {
                                                                layoutThreeAvatar.setVisibility(View.VISIBLE);
                                                                for (int i = 0; i < threeAvatarViews.length; i++) {
                                                                    ZLImageLoader.get().load(members.get(i).getAvatar())
                                                                            .placeholder(placeholder)
                                                                            .requestImageSize(RequestImageSize.THUMBNAIL)
                                                                            .into(threeAvatarViews[i]);
                                                                }
                                                            } else {
                                                                layoutTwoAvatar.setVisibility(View.VISIBLE);
                                                                for (int i = 0; i < twoAvatarViews.length; i++) {
                                                                    ZLImageLoader.get().load(members.get(i).getAvatar())
                                                                            .placeholder(placeholder)
                                                                            .requestImageSize(RequestImageSize.THUMBNAIL)
                                                                            .into(twoAvatarViews[i]);
                                                                }
                                                            }
                                                        } else {
                                                            layoutSingleAvatar.setVisibility(View.VISIBLE);
                                                            layoutTwoAvatar.setVisibility(View.GONE);
                                                            layoutThreeAvatar.setVisibility(View.GONE);
                                                            ZLImageLoader.get().load(members.get(0).getAvatar())
                                                                    .placeholder(placeholder)
                                                                    .requestImageSize(RequestImageSize.THUMBNAIL)
                                                                    .into(ivAvatar);
                                                        }
                                                        return;
                                                    }
                                                }
                                                else {
                                                    layoutSingleAvatar.setVisibility(View.VISIBLE);
                                                    layoutTwoAvatar.setVisibility(View.GONE);
                                                    layoutThreeAvatar.setVisibility(View.GONE);
                                                    ZLImageLoader.get().load(group.getAvatarUrl())
                                                            .placeholder(placeholder)
                                                            .requestImageSize(RequestImageSize.THUMBNAIL)
                                                            .into(ivAvatar);
                                                    return;
                                                }
                                                break;
                                        }
                                    }
                                }
                                break;

                            case FAMILY:
                                placeholder = R.drawable.message_group_home_avatar_default_img;
                                break;
                            case ENTERPRISE:
                                placeholder = R.drawable.message_group_company_avatar_default_img;
                                break;
                        }
                    }
                } else {
                    placeholder = R.drawable.message_group_avatar_default_img;
                }
            }
        }
        layoutSingleAvatar.setVisibility(View.VISIBLE);
        layoutTwoAvatar.setVisibility(View.GONE);
        layoutThreeAvatar.setVisibility(View.GONE);
        ZLImageLoader.get().load(snapshot.icon)
                .placeholder(placeholder)
                .requestImageSize(RequestImageSize.THUMBNAIL)
                .into(ivAvatar);
    }
}
