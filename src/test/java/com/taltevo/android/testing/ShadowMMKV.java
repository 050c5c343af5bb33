/*
 * Meets MMKV's native calls with in-memory maps under Robolectric. Each MMKV id gets a numeric
 * handle in HANDLES, and each handle owns one map in STORES. Encode methods put values into that
 * map. Decode methods read them back, giving the caller's default, or null for sets and bytes,
 * when the key is missing or holds another type. Both maps are static, so every MMKV object opened
 * with the same id sees the same data until reset clears them.
 */
package com.taltevo.android.testing;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * MMKV's storage under Robolectric: its native library (built for Android) can't load on the
 * JVM, so its native calls are met here by one in-memory map per MMKV instance.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Handles are numbered 1, 2, 3 in order of first open, so 0 is never handed out.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    /**
     * Only handles made by getMMKVWithID have an entry here; get, put, containsKey and the rest
     * throw NullPointerException for any other handle.
     */
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    /**
     * Robolectric runs this resetter between tests, so each test starts with no ids and numbering
     * restarts at 1.
     */
    @Resetter
    public static void reset() {
        HANDLES.clear();
        STORES.clear();
    }

    /**
     * Loads no native library. It only writes rootDir into MMKV's static field by reflection and
     * returns it; the context, loader, log level and handler are ignored.
     */
    @Implementation
    protected static String initialize(android.content.Context context, String rootDir, MMKV.LibLoader loader,
                                       MMKVLogLevel logLevel, MMKVHandler handler) {
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", rootDir);
        return rootDir;
    }

    @Implementation
    protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath, long capacity) {
        // mode, cryptKey, rootPath and capacity are ignored, so no encryption or file applies.
        // Example: opening "a" and then "b" gives handles 1 and 2, and opening "a" again gives 1
        // with the same map.
        return HANDLES.computeIfAbsent(id, k -> {
            long handle = HANDLES.size() + 1;
            STORES.put(handle, new HashMap<>());
            return handle;
        });
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        // The default instance is simply the id mmkv.default under the same handle scheme.
        return getMMKVWithID("mmkv.default", mode, cryptKey, null, 0);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        // Always true, so no process-mode check can fail here.
        return true;
    }

    private static Object get(long handle, String key) {
        return STORES.get(handle).get(key);
    }

    private static boolean put(long handle, String key, Object value) {
        STORES.get(handle).put(key, value);
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        Object value = get(handle, key);
        // Only a stored Boolean counts; a missing key or, say, an int stored under the same key
        // gives defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        Object value = get(handle, key);
        // Any stored Number is narrowed. For example, 5_000_000_000L from encodeLong reads back as
        // 705032704, and 2.7f from encodeFloat reads back as 2.
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        Object value = get(handle, key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(handle, key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        Object value = get(handle, key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(handle, key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        Object value = get(handle, key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key instead of storing null, so afterwards containsKey is
        // false and decodeString returns the default.
        if (value == null) {
            STORES.get(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        Object value = get(handle, key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Implementation
    protected boolean encodeSet(long handle, String key, String[] value) {
        // Set.of throws IllegalArgumentException on duplicate elements and NullPointerException on
        // null elements. A null array stores null under the key, so containsKey is true while
        // decodeStringSet returns null.
        return put(handle, key, value == null ? null : new HashSet<>(Set.of(value)));
    }

    @Implementation
    protected String[] decodeStringSet(long handle, String key) {
        Object value = get(handle, key);
        // The array comes back in HashSet iteration order, not the order it was encoded in.
        return value instanceof Set ? ((Set<?>) value).toArray(new String[0]) : null;
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        // The array is stored by reference, not copied, so later changes to the caller's array
        // show through decodeBytes.
        return put(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        Object value = get(handle, key);
        return value instanceof byte[] ? (byte[]) value : null;
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return STORES.get(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        STORES.get(handle).remove(key);
    }

    @Implementation
    protected String[] allKeys(long handle, boolean filterExpire) {
        // filterExpire is ignored, since nothing stored here expires; count ignores it too.
        return STORES.get(handle).keySet().toArray(new String[0]);
    }

    @Implementation
    protected long count(long handle, boolean filterExpire) {
        return STORES.get(handle).size();
    }
}
