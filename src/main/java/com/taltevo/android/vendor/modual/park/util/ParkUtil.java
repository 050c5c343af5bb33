package com.taltevo.android.vendor.modual.park.util;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.rest.group.GroupMemberStatus;

import java.util.List;

/**
 * Shared state and checks of the parking pages.
 */
public class ParkUtil {

    private static final String KEY_APPLY_FLOW_CASE_ID = "park_apply_flow_case_id";

    /** The parking app the current parking pages belong to; null for the default one. */
    public static Long appId;

    private ParkUtil() {
    }

    /**
     * Remembers the flow case a parking card application is resubmitted for.
     */
    public static void saveApplyFlowCaseId(Context context, Long flowCaseId) {
        if (flowCaseId == null) {
            BasePreferences.remove(context, KEY_APPLY_FLOW_CASE_ID);
        } else {
            BasePreferences.saveLong(context, KEY_APPLY_FLOW_CASE_ID, flowCaseId);
        }
    }

    /**
     * The flow case saved by {@link #saveApplyFlowCaseId}, or null.
     */
    public static Long getApplyFlowCaseId(Context context) {
        long id = BasePreferences.getLong(context, KEY_APPLY_FLOW_CASE_ID, 0L);
        return id == 0L ? null : id;
    }

    /**
     * Whether the user meets the "authenticated users only" service access strategy of the
     * community: the user is an active (authenticated) member of it, through the community itself
     * or through one of the user's addresses in it.
     */
    public static boolean isServiceAccessStrategy(long communityId) {
        if (communityId <= 0) {
            return false;
        }
        int active = GroupMemberStatus.ACTIVE.getCode();
        CommunityModel community = CommunityCache.getCommunityModelById(TaltevoApp.getContext(), communityId);
        if (community != null && community.getStatus() == active) {
            return true;
        }
        List<AddressModel> addresses = AddressCache.getAddressesByCommunity(communityId);
        if (addresses != null) {
            for (AddressModel address : addresses) {
                if (address != null && address.getStatus() == active) {
                    return true;
                }
            }
        }
        return false;
    }
}
