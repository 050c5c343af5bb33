package com.taltevo.android.dispatcher;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltevo.rest.launchpad.ActionType;

import java.util.Map;

/**
 * Turns the action of a QR code (action type plus JSON action data) into the route URL that does
 * it.
 */
public final class Action2Router {

    private Action2Router() {
    }

    /**
     * The route URL, or null for an unknown action or unusable data.
     */
    public static String action(byte actionType, String actionData) {
        JsonObject data = parse(actionData);
        if (actionType == ActionType.CHECKIN_ACTIVITY.getCode()) {
            return data == null ? null : withParams("zl://activity/check-in", data);
        }
        if (actionType == ActionType.GROUP_DETAILS.getCode()) {
            return data == null ? null : withParams("zl://group/d", data);
        }
        if (actionType == ActionType.ROUTER.getCode()) {
            if (data == null) {
                return TextUtils.isEmpty(actionData) ? null : actionData.trim();
            }
            for (String key : new String[]{"url", "router", "routeUri"}) {
                if (data.has(key) && data.get(key).isJsonPrimitive()) {
                    return data.get(key).getAsString();
                }
            }
            return null;
        }
        return null;
    }

    private static JsonObject parse(String actionData) {
        if (TextUtils.isEmpty(actionData)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(actionData);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The path with every plain value of the data as a query parameter.
     */
    private static String withParams(String path, JsonObject data) {
        Uri.Builder builder = Uri.parse(path).buildUpon();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonElement value = entry.getValue();
            if (value != null && value.isJsonPrimitive()) {
                builder.appendQueryParameter(entry.getKey(), value.getAsString());
            }
        }
        return builder.build().toString();
    }
}
