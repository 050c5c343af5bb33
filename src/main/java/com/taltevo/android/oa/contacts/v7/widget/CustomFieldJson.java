package com.taltevo.android.oa.contacts.v7.widget;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Reads and writes the name and the value of a customized contact field (or a show setting)
 * through its JSON form, so the custom field views work with whatever properties the server
 * objects carry.
 */
final class CustomFieldJson {

    private static final String[] NAME_KEYS = {"fieldDisplayName", "fieldName", "displayName", "name"};
    private static final String[] VALUE_KEYS = {"fieldValue", "value"};
    private static final String[] SHOW_KEYS = {"showFlag", "visibleFlag", "show", "visible"};

    private static final Gson GSON = GsonHelper.newGson();

    private CustomFieldJson() {
    }

    static JsonObject toJson(Object dto) {
        if (dto == null) {
            return new JsonObject();
        }
        JsonElement element = GSON.toJsonTree(dto);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    @Nullable
    static String name(Object dto) {
        return firstString(toJson(dto), NAME_KEYS);
    }

    @Nullable
    static String value(Object dto) {
        return firstString(toJson(dto), VALUE_KEYS);
    }

    /** False only when the object carries a show flag that is 0 or false. */
    static boolean isShown(Object setting) {
        JsonObject json = toJson(setting);
        for (String key : SHOW_KEYS) {
            JsonElement element = json.get(key);
            if (element != null && element.isJsonPrimitive()) {
                JsonPrimitive primitive = element.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    return primitive.getAsBoolean();
                }
                if (primitive.isNumber()) {
                    return primitive.getAsInt() != 0;
                }
            }
        }
        return true;
    }

    /** A copy of dto with its value replaced; dto itself when it has no value property. */
    @SuppressWarnings("unchecked")
    static <T> T withValue(T dto, String value) {
        if (dto == null) {
            return null;
        }
        JsonObject json = toJson(dto);
        for (String key : VALUE_KEYS) {
            if (json.has(key)) {
                json.addProperty(key, value);
                return (T) GSON.fromJson(json, dto.getClass());
            }
        }
        return dto;
    }

    @Nullable
    private static String firstString(JsonObject json, String[] keys) {
        for (String key : keys) {
            JsonElement element = json.get(key);
            if (element != null && element.isJsonPrimitive()) {
                return element.getAsString();
            }
        }
        return null;
    }
}
