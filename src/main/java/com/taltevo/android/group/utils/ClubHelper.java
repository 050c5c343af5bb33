package com.taltevo.android.group.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.group.JoinGuildClubRequestActivity;
import com.taltevo.customsp.rest.forum.ForumModuleType;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.GroupPrivacy;

/**
 * Rules of clubs: the user's role and membership in a club, what each club type allows, its
 * display names, and how many clubs of each type the user has joined.
 */
public class ClubHelper {

    /** Member role of the club's creator. */
    public static final long ROLE_CREATOR = 4L;
    /** Member role of a club manager. */
    public static final long ROLE_ADMIN = 5L;

    private static final String PREFERENCES_NAME = "club_helper";
    private static final String KEY_JOINED_COUNT = "joined_count_";

    private ClubHelper() {
    }

    /** Forum module the posts of a club belong to. */
    public static ForumModuleType getClubForumModuleType(ClubType type) {
        return ForumModuleType.FORUM;
    }

    public static boolean isJoined(GroupDTO group) {
        return group != null && GroupMemberStatus.ACTIVE.getCode().equals(group.getMemberStatus());
    }

    /** The user's membership (or, for its creator, the club) still waits for approval. */
    public static boolean isWaitForAudit(GroupDTO group) {
        return group != null && GroupMemberStatus.WAITING_FOR_APPROVAL.getCode().equals(group.getMemberStatus());
    }

    public static boolean isCreator(GroupDTO group) {
        return group != null && group.getMemberRole() != null && group.getMemberRole() == ROLE_CREATOR;
    }

    public static boolean isAdmin(GroupDTO group) {
        return group != null && group.getMemberRole() != null && group.getMemberRole() == ROLE_ADMIN;
    }

    /** A plain member. */
    public static boolean isUser(GroupDTO group) {
        return isJoined(group) && !isCreator(group) && !isAdmin(group);
    }

    /** Visitors who did not join may see the club's posts. */
    public static boolean isPublicTourist(GroupDTO group) {
        return group != null && !GroupPrivacy.PRIVATE.getCode().equals(group.getPrivateFlag());
    }

    /** Joining asks for the applicant's details and an approval (associations). */
    public static boolean isNeedVerify(GroupDTO group) {
        return group != null && ClubType.fromCode(group.getClubType()) == ClubType.GUILD;
    }

    /** Opens the application form of a club that needs one. */
    public static void actionJoinClubRequestActivity(Activity activity, ClubType type, Long groupId) {
        JoinGuildClubRequestActivity.actionActivity(activity, groupId);
    }

    /** Whether the managers of this type of club may publish broadcasts. */
    public static boolean getAdminBroadcastFlag(ClubType type) {
        return true;
    }

    /** Whether plain members of this type of club may post. */
    public static boolean getMemberPostFlag(ClubType type) {
        return type != ClubType.GUILD;
    }

    /** Name of the club type, such as "Club" or "Association". */
    public static String getTitle(ClubType type) {
        return TaltevoApp.getContext().getString(type == ClubType.GUILD ? R.string.combo_association : R.string.combo_club);
    }

    /** Title of the post list of a club. */
    public static String getPostListTitle(ClubType type) {
        return TaltevoApp.getContext().getString(R.string.club_post_list_title, getTitle(type));
    }

    /** How many clubs of the type the user has joined, as last stored. */
    public static int getJoinedCount(ClubType type) {
        return preferences().getInt(KEY_JOINED_COUNT + codeOf(type), 0);
    }

    public static void setJoinedCount(ClubType type, int count) {
        preferences().edit().putInt(KEY_JOINED_COUNT + codeOf(type), Math.max(0, count)).apply();
    }

    private static int codeOf(ClubType type) {
        return type == null ? 0 : type.getCode();
    }

    private static SharedPreferences preferences() {
        return TaltevoApp.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
