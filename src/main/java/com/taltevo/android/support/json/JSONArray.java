/*
 * A list-backed JSON array: text is parsed by org.json and converted element by element through
 * JSON.wrap, and every put also goes through wrap. Reads come in pairs: opt returns null or a
 * default when the index or type doesn't fit, while get throws a JSONException, and the typed
 * readers build on these two. toString writes the elements back with JSON.writeValue.
 */
package com.taltevo.android.support.json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A JSON array like org.json's, but with unchecked {@link JSONException}s.
 */
public class JSONArray {

    private final List<Object> mValues = new ArrayList<>();

    public JSONArray() {
    }

    /** Parses JSON array text. */
    public JSONArray(String json) {
        // Null text or a parse error surfaces as the unchecked JSONException, with the org.json
        // exception as its cause.
        this(parse(json));
    }

    /**
     * A null collection gives an empty array.
     */
    public JSONArray(Collection<?> values) {
        if (values != null) {
            for (Object value : values) {
                mValues.add(JSON.wrap(value));
            }
        }
    }

    JSONArray(org.json.JSONArray source) {
        for (int i = 0; i < source.length(); i++) {
            mValues.add(JSON.wrap(source.opt(i)));
        }
    }

    private static org.json.JSONArray parse(String json) {
        if (json == null) {
            throw new JSONException("null JSON text");
        }
        try {
            return new org.json.JSONArray(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public int length() {
        return mValues.size();
    }

    public JSONArray put(Object value) {
        mValues.add(JSON.wrap(value));
        return this;
    }

    public JSONArray put(boolean value) {
        return put((Object) value);
    }

    public JSONArray put(int value) {
        return put((Object) value);
    }

    public JSONArray put(long value) {
        return put((Object) value);
    }

    public JSONArray put(double value) {
        return put((Object) value);
    }

    /** Sets the value at index, filling any gap with nulls. */
    public JSONArray put(int index, Object value) {
        if (index < 0) {
            throw new JSONException("Index " + index + " out of range");
        }
        // Pads with JSONObject.NULL up to the index, then overwrites that slot: on a two-element
        // array, put(4, x) adds NULL at 2 and 3 and x at 4, leaving length 5.
        while (mValues.size() <= index) {
            mValues.add(JSONObject.NULL);
        }
        mValues.set(index, JSON.wrap(value));
        return this;
    }

    public Object remove(int index) {
        // An out-of-range index returns null instead of throwing.
        return index >= 0 && index < mValues.size() ? mValues.remove(index) : null;
    }

    public boolean isNull(int index) {
        Object value = opt(index);
        return value == null || value == JSONObject.NULL;
    }

    public Object opt(int index) {
        return index >= 0 && index < mValues.size() ? mValues.get(index) : null;
    }

    /**
     * wrap stores JSON null as NULL, so opt returns Java null only for an out-of-range index, and
     * that is the only case this check throws for; NULL itself is returned.
     */
    public Object get(int index) {
        Object value = opt(index);
        if (value == null) {
            throw new JSONException("Index " + index + " out of range [0.." + mValues.size() + ")");
        }
        return value;
    }

    public String optString(int index) {
        return optString(index, "");
    }

    public String optString(int index, String fallback) {
        String value = JSON.toString(opt(index));
        return value == null ? fallback : value;
    }

    public String getString(int index) {
        Object value = get(index);
        // get has already rejected a missing index; a JSON null still fails here instead of
        // becoming the text null.
        if (value == JSONObject.NULL) {
            throw new JSONException("Value at " + index + " is null");
        }
        return String.valueOf(value);
    }

    public int optInt(int index) {
        Double d = JSON.toDouble(opt(index));
        // Numbers and numeric strings are truncated toward zero through double, so "3.9" gives 3;
        // anything else gives 0.
        return d == null ? 0 : d.intValue();
    }

    public int getInt(int index) {
        Double d = JSON.toDouble(get(index));
        if (d == null) {
            throw new JSONException("Value at " + index + " is not an int");
        }
        return d.intValue();
    }

    public long optLong(int index) {
        Object value = opt(index);
        // A Number converts directly, which keeps the precision that a detour through double would
        // lose for values beyond 2^53.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Double d = JSON.toDouble(value);
        return d == null ? 0L : d.longValue();
    }

    public long getLong(int index) {
        Object value = get(index);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            // Non-numbers are parsed as whole-number text, so "3.5" or a nested object throws.
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new JSONException("Value at " + index + " is not a long");
        }
    }

    public double optDouble(int index) {
        Double d = JSON.toDouble(opt(index));
        return d == null ? Double.NaN : d;
    }

    public boolean optBoolean(int index) {
        Boolean b = JSON.toBoolean(opt(index));
        // Only a Boolean or the text true or false counts; anything else, including a missing
        // index, reads as false.
        return b != null && b;
    }

    public JSONObject optJSONObject(int index) {
        Object value = opt(index);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONObject getJSONObject(int index) {
        Object value = get(index);
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Value at " + index + " is not a JSONObject");
        }
        return (JSONObject) value;
    }

    public JSONArray optJSONArray(int index) {
        Object value = opt(index);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    public JSONArray getJSONArray(int index) {
        Object value = get(index);
        if (!(value instanceof JSONArray)) {
            throw new JSONException("Value at " + index + " is not a JSONArray");
        }
        return (JSONArray) value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < mValues.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            JSON.writeValue(sb, mValues.get(i));
        }
        return sb.append(']').toString();
    }
}
