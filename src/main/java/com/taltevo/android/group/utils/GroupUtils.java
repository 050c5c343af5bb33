package com.taltevo.android.group.utils;

import com.taltevo.rest.group.GroupDTO;

/**
 * Rules of group chats.
 */
public class GroupUtils {

    private GroupUtils() {
    }

    /**
     * True when the user manages the group (its creator or a manager); such a user hands the
     * management over when leaving.
     */
    public static boolean isAdmin(GroupDTO group) {
        return ClubHelper.isCreator(group) || ClubHelper.isAdmin(group);
    }
}
