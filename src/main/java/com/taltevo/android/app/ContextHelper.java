package com.taltevo.android.app;

import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.rest.launchpadbase.AppContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The context (community and organization) that launchpad apps run in. Each launchpad page sets
 * its type when shown, and requests and web pages opened from it carry the matching context.
 */
public final class ContextHelper {

    /** The workbench: apps run for the user's organization. */
    public static final int LAUNCHPAD_TYPE_WORKBENCH = 0;
    /** A community launchpad. */
    public static final int LAUNCHPAD_TYPE_COMMUNITY = 1;
    /** The application tab and other pages that follow the current address. */
    public static final int LAUNCHPAD_TYPE_APPLICATION = 2;

    private static volatile int sCurrentLaunchpadType = LAUNCHPAD_TYPE_APPLICATION;

    private ContextHelper() {
    }

    public static int getCurrentLaunchpadType() {
        return sCurrentLaunchpadType;
    }

    public static void setCurrentLaunchpadType(int launchpadType) {
        sCurrentLaunchpadType = launchpadType;
    }

    /**
     * The context of the launchpad shown last.
     */
    public static AppContext getAppContext() {
        return getAppContext(sCurrentLaunchpadType);
    }

    /**
     * The context of a launchpad type: the workbench gives the workbench organization, the
     * others the organization of the current address; all give the current community. Ids that
     * are not chosen are left null.
     */
    public static AppContext getAppContext(int launchpadType) {
        AppContext appContext = new AppContext();
        appContext.setCommunityId(positiveOrNull(CommunityHelper.getCommunityId()));
        long organizationId = launchpadType == LAUNCHPAD_TYPE_WORKBENCH
                ? WorkbenchHelper.getOrgId() : AddressHelper.getAddressId();
        appContext.setOrganizationId(positiveOrNull(organizationId));
        return appContext;
    }

    private static Long positiveOrNull(Long id) {
        return id != null && id > 0 ? id : null;
    }

    /**
     * The current context as URL parameters (communityId, organizationId), for web apps.
     */
    public static Map<String, String> getAppContextUrlParams() {
        AppContext appContext = getAppContext();
        Map<String, String> params = new LinkedHashMap<>();
        if (appContext.getCommunityId() != null) {
            params.put("communityId", String.valueOf(appContext.getCommunityId()));
        }
        if (appContext.getOrganizationId() != null) {
            params.put("organizationId", String.valueOf(appContext.getOrganizationId()));
        }
        return params;
    }

    /**
     * True when the app runs the standard launchpad, not a customized index.
     */
    public static boolean isStandardApp() {
        return TaltevoApp.getBaseConfig() == null || TaltevoApp.getBaseConfig().isStandardApp();
    }
}
