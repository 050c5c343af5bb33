package com.taltevo.android.volley.vendor.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's JSON conversion. Dates and timestamps travel as epoch milliseconds, as the server
 * sends them; date strings in "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" are read too.
 */
public final class GsonHelper {

    private static final Gson GSON = newGson();

    private GsonHelper() {
    }

    /**
     * A new Gson with the app's settings, for callers that need their own instance.
     */
    public static Gson newGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Timestamp.class, dateSerializer())
                .registerTypeAdapter(Timestamp.class, (JsonDeserializer<Timestamp>) (json, type, context) -> {
                    Long millis = toMillis(json.isJsonNull() ? null : json.getAsJsonPrimitive());
                    return millis == null ? null : new Timestamp(millis);
                })
                .registerTypeAdapter(java.sql.Date.class, dateSerializer())
                .registerTypeAdapter(java.sql.Date.class, (JsonDeserializer<java.sql.Date>) (json, type, context) -> {
                    Long millis = toMillis(json.isJsonNull() ? null : json.getAsJsonPrimitive());
                    return millis == null ? null : new java.sql.Date(millis);
                })
                .registerTypeAdapter(Date.class, dateSerializer())
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> {
                    Long millis = toMillis(json.isJsonNull() ? null : json.getAsJsonPrimitive());
                    return millis == null ? null : new Date(millis);
                })
                .create();
    }

    private static <T extends Date> JsonSerializer<T> dateSerializer() {
        return (src, typeOfSrc, context) -> src == null ? JsonNull.INSTANCE : new JsonPrimitive(src.getTime());
    }

    private static Long toMillis(JsonPrimitive value) {
        if (value == null) {
            return null;
        }
        if (value.isNumber()) {
            return value.getAsLong();
        }
        String text = value.getAsString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException ignored) {
            // not a number, try the date formats
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new JsonParseException("not a date: " + text);
    }

    /**
     * Returns the JSON text of the object; null gives "null". Generic so that Kotlin callers can
     * pass expressions such as {@code list ?: ArrayList()}, whose element type comes from the list.
     */
    public static <T> String toJson(T object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null for null or empty text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    /**
     * For generic types, e.g. {@code new TypeToken<List<Foo>>(){}.getType()}; returns null for
     * null or empty text.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }
}
