/*
 * Converts values into this package's JSON types and writes them out as JSON text for JSONObject
 * and JSONArray. Those classes pass every stored value through wrap, so they hold only JSONObject,
 * JSONArray, JSONObject.NULL or plain values. The toX helpers convert leniently and return null on
 * failure, which callers turn into a fallback or an exception. writeValue and quote build the
 * toString output.
 */
package com.taltevo.android.support.json;

import java.util.Collection;
import java.util.Map;

/**
 * Conversions shared by {@link JSONObject} and {@link JSONArray}.
 */
final class JSON {

    private JSON() {
    }

    /** Turns parsed org.json values, maps and collections into this package's types. */
    static Object wrap(Object value) {
        // Java null and org.json's null both become JSONObject.NULL, so a stored value is never
        // Java null, and a null from opt can only mean a missing entry.
        if (value == null || value == org.json.JSONObject.NULL) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject || value instanceof JSONArray || value == JSONObject.NULL) {
            return value;
        }
        // Nested org.json values, maps and collections are converted through the constructors,
        // which call wrap again on each element.
        if (value instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) value);
        }
        if (value instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) value);
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value);
        }
        // Only object arrays are converted; a primitive array such as int[] fails the instanceof
        // check and is stored as is.
        if (value.getClass().isArray() && value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object item : (Object[]) value) {
                array.put(item);
            }
            return array;
        }
        return value;
    }

    /**
     * Numbers convert directly and strings are parsed, so "2.5" gives 2.5; anything else,
     * including NULL, gives null.
     */
    static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Accepts a Boolean or the text true or false in any letter case, e.g. "TRUE"; any other value
     * gives null.
     */
    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            String s = (String) value;
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return null;
    }

    static String toString(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return String.valueOf(value);
    }

    static void writeValue(StringBuilder sb, Object value) {
        if (value == null || value == JSONObject.NULL) {
            sb.append("null");
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            sb.append(value);
        } else if (value instanceof Number) {
            double d = ((Number) value).doubleValue();
            // A Double or Float with no fractional part and a size below 1e15 is written as a
            // whole number, so 3.0 becomes 3; integer types and fractional values are appended as
            // they print.
            if ((value instanceof Double || value instanceof Float) && d == Math.rint(d) && !Double.isInfinite(d)
                    && Math.abs(d) < 1e15) {
                sb.append((long) d);
            } else {
                sb.append(value);
            }
        } else if (value instanceof Boolean) {
            sb.append(value);
        } else {
            quote(sb, String.valueOf(value));
        }
    }

    static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
                    break;
            }
        }
        sb.append('"');
    }
}
