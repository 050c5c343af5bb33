package com.taltevo.android.message.group;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupDiscriminator;
import com.taltevo.rest.group.discussion_group.DiscussionGroupType;

/**
 * Display helpers of group chats: the default avatar and the category label of a group.
 */
public class GroupChatUtils {

    private GroupChatUtils() {
    }

    /**
     * The placeholder avatar of a group: a home for family groups, a building for company groups.
     */
    public static int getGroupChatDefaultAvatarResId(GroupDTO group) {
        switch (kindOf(group)) {
            case KIND_FAMILY:
                return R.drawable.message_group_home_avatar_default_img;
            case KIND_COMPANY:
                return R.drawable.message_group_company_avatar_default_img;
            default:
                return R.drawable.message_group_avatar_default_img;
        }
    }

    /**
     * The category label of a group ("Family" or "Company"), or null for other groups.
     */
    public static String getGroupCategory(GroupDTO group) {
        switch (kindOf(group)) {
            case KIND_FAMILY:
                return TaltevoApp.getContext().getString(R.string.message_group_category_family);
            case KIND_COMPANY:
                return TaltevoApp.getContext().getString(R.string.message_group_category_company);
            default:
                return null;
        }
    }

    private static final int KIND_OTHER = 0;
    private static final int KIND_FAMILY = 1;
    private static final int KIND_COMPANY = 2;

    private static int kindOf(GroupDTO group) {
        if (group == null) {
            return KIND_OTHER;
        }
        GroupDiscriminator discriminator = GroupDiscriminator.fromCode(group.getDiscriminator());
        if (discriminator == GroupDiscriminator.FAMILY) {
            return KIND_FAMILY;
        }
        if (discriminator == GroupDiscriminator.ENTERPRISE) {
            return KIND_COMPANY;
        }
        DiscussionGroupType type = DiscussionGroupType.fromCode(group.getDiscussionGroupType());
        if (type == DiscussionGroupType.FAMILY_DISCUSSION_GROUP) {
            return KIND_FAMILY;
        }
        if (type == DiscussionGroupType.ORGANIZATION_DISCUSSION_GROUP) {
            return KIND_COMPANY;
        }
        return KIND_OTHER;
    }
}
