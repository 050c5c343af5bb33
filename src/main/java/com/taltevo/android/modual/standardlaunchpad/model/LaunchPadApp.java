/*
 * Holds one launchpad app in the shape the client uses, filled from the server's AppDTO list and
 * from message badges. The first wrap copies each AppDTO through JSON, so only fields whose names
 * match this class's fields carry over. The second wrap sets or clears each app's badge by
 * comparing its appId with an id read from each badge's JSON. It resets every badge first, so it
 * can be called again whenever the badges change.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.message.rest.messaging.ModuleBadge;
import com.taltevo.rest.launchpadbase.AppDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One app of a launchpad navigator or workbench, as the client shows it: name, icon, router,
 * access control, category and the app's badge.
 */
public class LaunchPadApp {

    private Long appId;
    private String name;
    private String iconUrl;
    private String router;
    private Byte accessControlType;
    private Long categoryId;
    private String categoryName;
    private String categoryIconUrl;
    /**
     * The field is transient, so with Gson's default settings it is left out of the JSON.
     * wrap(appDTOs) therefore never fills it; only the badge wrap sets it.
     */
    private transient ModuleBadge moduleBadge;

    /**
     * Converts the server's apps; an app is read field by field from its JSON, so fields with the
     * same names end up here.
     */
    public static List<LaunchPadApp> wrap(List<AppDTO> appDTOs) {
        List<LaunchPadApp> apps = new ArrayList<>();
        if (appDTOs == null) {
            return apps;
        }
        for (AppDTO appDTO : appDTOs) {
            if (appDTO == null) {
                continue;
            }
            // Serializing and parsing again maps the fields by name. AppDTO fields with no
            // counterpart here are dropped, and a null result is skipped.
            LaunchPadApp app = GsonHelper.fromJson(GsonHelper.toJson(appDTO), LaunchPadApp.class);
            if (app != null) {
                apps.add(app);
            }
        }
        return apps;
    }

    /**
     * Gives every app the badge whose app id (or module id) matches; apps without one get none.
     */
    public static void wrap(List<LaunchPadApp> apps, List<ModuleBadge> moduleBadges) {
        if (apps == null) {
            return;
        }
        for (LaunchPadApp app : apps) {
            if (app == null) {
                continue;
            }
            // Clearing first means an app whose badge has left moduleBadges shows none instead of
            // keeping the old one. Among several matching badges, the first in the list wins.
            app.setModuleBadge(null);
            if (moduleBadges == null || app.getAppId() == null) {
                continue;
            }
            for (ModuleBadge badge : moduleBadges) {
                // Each comparison parses the badge's JSON again, so the work grows with apps times
                // badges.
                if (badge != null && app.getAppId().equals(badgeAppId(badge))) {
                    app.setModuleBadge(badge);
                    break;
                }
            }
        }
    }

    private static Long badgeAppId(ModuleBadge badge) {
        try {
            JsonElement element = JsonParser.parseString(GsonHelper.toJson(badge));
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject json = element.getAsJsonObject();
            // The first of these keys present as a primitive decides. If its value does not parse
            // as a long, the exception ends the search with null and the later keys are not tried.
            // For example, {"appId":"x","moduleId":5} gives null, while {"moduleId":5} gives 5.
            for (String key : new String[]{"appId", "moduleAppId", "moduleId"}) {
                JsonElement value = json.get(key);
                if (value != null && value.isJsonPrimitive()) {
                    return value.getAsLong();
                }
            }
        } catch (Exception ignored) {
            // a badge without an id matches no app
        }
        return null;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public Byte getAccessControlType() {
        return accessControlType;
    }

    public void setAccessControlType(Byte accessControlType) {
        this.accessControlType = accessControlType;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIconUrl() {
        return categoryIconUrl;
    }

    public void setCategoryIconUrl(String categoryIconUrl) {
        this.categoryIconUrl = categoryIconUrl;
    }

    public ModuleBadge getModuleBadge() {
        return moduleBadge;
    }

    public void setModuleBadge(ModuleBadge moduleBadge) {
        this.moduleBadge = moduleBadge;
    }
}
