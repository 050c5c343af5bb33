package com.taltevo.android.vendor.modual.communityforum.utils;

import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;

/**
 * Context shared by the community forum pages: the current community and organization and the
 * settings of the forum app that is open. The forum home sets the app settings when it opens.
 */
public class GenericDataHelper {

    private static Long sAppId = 0L;
    private static boolean sNeedReviewDynamic = false;
    private static boolean sNeedReviewVote = false;

    private GenericDataHelper() {
    }

    /**
     * The community the user is in; 0 when there is none.
     */
    public static long getCurrentCommunityId() {
        Long communityId = CommunityHelper.getCommunityId();
        return communityId == null ? 0L : communityId;
    }

    /**
     * The organization the user works in; null when there is none.
     */
    public static Long getCurrentOrgId() {
        Long orgId = WorkbenchHelper.getOrgId();
        return orgId == null || orgId == 0L ? null : orgId;
    }

    /**
     * The id of the forum app that is open.
     */
    public static Long getAppId() {
        return sAppId;
    }

    public static void setAppId(Long appId) {
        sAppId = appId == null ? 0L : appId;
    }

    /**
     * New dynamics of the open forum app are reviewed before they are shown.
     */
    public static boolean isNeedReviewDynamic() {
        return sNeedReviewDynamic;
    }

    public static void setNeedReviewDynamic(boolean needReviewDynamic) {
        sNeedReviewDynamic = needReviewDynamic;
    }

    /**
     * New votes of the open forum app are reviewed before they are shown.
     */
    public static boolean isNeedReviewVote() {
        return sNeedReviewVote;
    }

    public static void setNeedReviewVote(boolean needReviewVote) {
        sNeedReviewVote = needReviewVote;
    }
}
