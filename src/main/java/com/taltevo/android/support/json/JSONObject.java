/*
 * An insertion-ordered map of keys to values that mirrors the org.json API but throws unchecked
 * exceptions. Values enter only through JSON.wrap, whether they are parsed by org.json, copied
 * from a map or put, so nested objects and arrays are this package's types. Each lookup has an opt
 * form that returns null or a fallback and a get form that throws JSONException. The typed readers
 * share JSON's lenient conversions, and the get overloads that take a fallback simply call the opt
 * ones. toString writes keys in insertion order.
 */
package com.taltevo.android.support.json;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object like org.json's, but with unchecked {@link JSONException}s, used by the web page
 * bridge. Keys keep their insertion order.
 */
public class JSONObject {

    /** The JSON null value. */
    public static final Object NULL = new Object() {
        // NULL equals itself and Java null, has hash code 0 and prints as null; code tells it
        // apart from a missing key by identity, as in value == NULL.
        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }

        @Override
        public int hashCode() {
            return 0;
        }

        @Override
        public String toString() {
            return "null";
        }
    };

    /**
     * LinkedHashMap keeps keys in the order they were first put, which is the order that keys,
     * keySet and toString give.
     */
    private final LinkedHashMap<String, Object> mValues = new LinkedHashMap<>();

    public JSONObject() {
    }

    /** Parses JSON object text. */
    public JSONObject(String json) {
        this(parse(json));
    }

    /**
     * Keys become text through String.valueOf, and null keys are skipped; when two keys give the
     * same text, e.g. the Integer 1 and "1", the later value wins and the key keeps its first
     * position.
     */
    public JSONObject(Map<?, ?> map) {
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    mValues.put(String.valueOf(entry.getKey()), JSON.wrap(entry.getValue()));
                }
            }
        }
    }

    JSONObject(org.json.JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            mValues.put(key, JSON.wrap(source.opt(key)));
        }
    }

    /**
     * Null text or a parse error surfaces as the unchecked JSONException, with the org.json
     * exception as its cause.
     */
    private static org.json.JSONObject parse(String json) {
        if (json == null) {
            throw new JSONException("null JSON text");
        }
        try {
            return new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public JSONObject put(String key, Object value) {
        if (key == null) {
            throw new JSONException("null key");
        }
        // A null value removes the key instead of storing it; to keep the key with JSON null, put
        // JSONObject.NULL.
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, JSON.wrap(value));
        }
        return this;
    }

    public JSONObject put(String key, boolean value) {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, int value) {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, long value) {
        return put(key, (Object) value);
    }

    public JSONObject put(String key, double value) {
        return put(key, (Object) value);
    }

    /** Puts the value only when key and value are both non-null. */
    public JSONObject putOpt(String key, Object value) {
        if (key != null && value != null) {
            put(key, value);
        }
        return this;
    }

    public Object remove(String key) {
        return mValues.remove(key);
    }

    public boolean has(String key) {
        return mValues.containsKey(key);
    }

    /** True when the key is missing or holds JSON null. */
    public boolean isNull(String key) {
        // Both a missing key and JSON null count as null, so isNull can be true where has is
        // false.
        Object value = mValues.get(key);
        return value == null || value == NULL;
    }

    public int length() {
        return mValues.size();
    }

    public Iterator<String> keys() {
        return mValues.keySet().iterator();
    }

    public Set<String> keySet() {
        return mValues.keySet();
    }

    public Object opt(String key) {
        // A null key reads as missing.
        return key == null ? null : mValues.get(key);
    }

    /**
     * opt returns Java null only for a missing key, so only that case throws; a JSON null comes
     * back as NULL.
     */
    public Object get(String key) {
        Object value = opt(key);
        if (value == null) {
            throw new JSONException("No value for " + key);
        }
        return value;
    }

    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String fallback) {
        // Any stored value, including numbers and nested objects, is turned into text; only a
        // missing key or JSON null gives the fallback.
        String value = JSON.toString(opt(key));
        return value == null ? fallback : value;
    }

    public String getString(String key) {
        Object value = get(key);
        if (value == NULL) {
            throw new JSONException("Value at " + key + " is null");
        }
        return String.valueOf(value);
    }

    public int optInt(String key) {
        return optInt(key, 0);
    }

    public int optInt(String key, int fallback) {
        // Numbers and numeric text are truncated through double, so 7.8 and "7.8" both give 7; any
        // other value gives the fallback.
        Double d = JSON.toDouble(opt(key));
        return d == null ? fallback : d.intValue();
    }

    public int getInt(String key) {
        Double d = JSON.toDouble(get(key));
        if (d == null) {
            throw new JSONException("Value at " + key + " is not an int");
        }
        return d.intValue();
    }

    public long optLong(String key) {
        return optLong(key, 0L);
    }

    public long optLong(String key, long fallback) {
        Object value = opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Text is first parsed as a whole number to keep full long precision, so
        // "9007199254740993" stays exact; text like "12.7" falls back to double and gives 12, and
        // text that doesn't parse gives the fallback.
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                Double d = JSON.toDouble(value);
                return d == null ? fallback : d.longValue();
            }
        }
        return fallback;
    }

    public long getLong(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // JSON null becomes the text null here and fails to parse, so it throws like any other
            // non-numeric value.
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new JSONException("Value at " + key + " is not a long");
        }
    }

    public double optDouble(String key) {
        return optDouble(key, Double.NaN);
    }

    public double optDouble(String key, double fallback) {
        Double d = JSON.toDouble(opt(key));
        return d == null ? fallback : d;
    }

    public double getDouble(String key) {
        Double d = JSON.toDouble(get(key));
        if (d == null) {
            throw new JSONException("Value at " + key + " is not a number");
        }
        return d;
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    /**
     * Only a Boolean or the text true or false in any case counts; a number such as 1 gives the
     * fallback.
     */
    public boolean optBoolean(String key, boolean fallback) {
        Boolean b = JSON.toBoolean(opt(key));
        return b == null ? fallback : b;
    }

    public boolean getBoolean(String key) {
        Boolean b = JSON.toBoolean(get(key));
        if (b == null) {
            throw new JSONException("Value at " + key + " is not a boolean");
        }
        return b;
    }

    public JSONObject optJSONObject(String key) {
        Object value = opt(key);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONObject getJSONObject(String key) {
        Object value = get(key);
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Value at " + key + " is not a JSONObject");
        }
        return (JSONObject) value;
    }

    public JSONArray optJSONArray(String key) {
        Object value = opt(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = get(key);
        if (!(value instanceof JSONArray)) {
            throw new JSONException("Value at " + key + " is not a JSONArray");
        }
        return (JSONArray) value;
    }

    /** The value as text, or the fallback when the key is missing or null. */
    public String getString(String key, String fallback) {
        return optString(key, fallback);
    }

    /** The value as an int, or the fallback when it is missing or not a number. */
    public int getInt(String key, int fallback) {
        return optInt(key, fallback);
    }

    /** The value as a long, or the fallback when it is missing or not a number. */
    public long getLong(String key, long fallback) {
        return optLong(key, fallback);
    }

    /** The value as a double, or the fallback when it is missing or not a number. */
    public double getDouble(String key, double fallback) {
        return optDouble(key, fallback);
    }

    /** The value as a boolean, or the fallback when it is missing or not a boolean. */
    public boolean getBoolean(String key, boolean fallback) {
        return optBoolean(key, fallback);
    }

    /** The array at key, or an empty array when it is missing or not an array (never null). */
    public JSONArray getJSONArraySecurity(String key) {
        // The empty array is created anew on each call and isn't stored, so items put into it
        // don't reach this object.
        JSONArray array = optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> entry : mValues.entrySet()) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            // Keys are escaped by JSON.quote and values written by JSON.writeValue, which reaches
            // nested objects and arrays through their toString.
            JSON.quote(sb, entry.getKey());
            sb.append(':');
            JSON.writeValue(sb, entry.getValue());
        }
        return sb.append('}').toString();
    }
}
