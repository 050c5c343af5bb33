package com.taltevo.android.scene;

import android.util.Base64;

import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.AppContext;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the scene token that list requests send to say where the user is: namespace, community,
 * organisation and family, as URL-safe Base64 of their JSON.
 */
public final class SceneHelper {

    private SceneHelper() {
    }

    /**
     * The token of the launchpad shown now (its community and organisation).
     */
    public static String getToken() {
        AppContext appContext = ContextHelper.getAppContext();
        return getToken(appContext.getCommunityId(), appContext.getOrganizationId(), appContext.getFamilyId());
    }

    /**
     * The token of the given scene; null ids are left out.
     */
    public static String getToken(Long communityId, Long organizationId, Long familyId) {
        Map<String, Object> scene = new LinkedHashMap<>();
        scene.put("namespaceId", TaltevoApp.getBaseConfig().getNamespace());
        if (communityId != null) {
            scene.put("communityId", communityId);
        }
        if (organizationId != null) {
            scene.put("organizationId", organizationId);
        }
        if (familyId != null) {
            scene.put("familyId", familyId);
        }
        byte[] json = GsonHelper.toJson(scene).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(json, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
