package com.taltevo.android.dispatcher.moduledispatcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.router.Router;
import com.taltevo.rest.module.AccessControlType;

/**
 * Opens a module entry (launchpad item, card, search result, ...) by its route, after checking the
 * access the entry needs.
 */
public final class ModuleDispatchingController {

    /** Router parameters that steer the dispatch and are not passed on to the page. */
    private static final String KEY_URL = "url";
    private static final String KEY_CLIENT_HANDLER_TYPE = "clientHandlerType";

    private ModuleDispatchingController() {
    }

    /**
     * Opens the route; an entry that needs a logon (AccessControlType.LOGON) asks for one first
     * and does not open without it.
     *
     * @param accessControlType AccessControlType code, or null for none
     * @return whether the route was opened
     */
    public static boolean forward(Context context, Byte accessControlType, String router) {
        if (context == null || TextUtils.isEmpty(router)) {
            return false;
        }
        if (accessControlType != null && accessControlType.equals(AccessControlType.LOGON.getCode())
                && !AccessController.verify(context, Access.AUTH)) {
            return false;
        }
        return Router.open(context, router);
    }

    /**
     * Opens the param's route with its query added.
     */
    public static boolean forward(Context context, DispatchParam param) {
        if (param == null || TextUtils.isEmpty(param.getRouter())) {
            return false;
        }
        return forward(context, param.getAccessControlType(), appendQuery(param.getRouter(), param.getQuery()));
    }

    private static String appendQuery(String router, String query) {
        if (TextUtils.isEmpty(query)) {
            return router;
        }
        String clean = query.startsWith("&") || query.startsWith("?") ? query.substring(1) : query;
        if (clean.isEmpty()) {
            return router;
        }
        if (!router.contains("?")) {
            return router + "?" + clean;
        }
        return router.endsWith("?") || router.endsWith("&") ? router + clean : router + "&" + clean;
    }

    /**
     * The router's parameters meant for the page it opens ("a=1&b=2"): all but "url" and
     * "clientHandlerType". Null when there are none.
     */
    public static String getExtraQuery(String router) {
        if (TextUtils.isEmpty(router)) {
            return null;
        }
        Uri uri = Uri.parse(router);
        if (!uri.isHierarchical()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String name : uri.getQueryParameterNames()) {
            if (KEY_URL.equals(name) || KEY_CLIENT_HANDLER_TYPE.equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(Uri.encode(name)).append('=').append(Uri.encode(value));
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }
}
