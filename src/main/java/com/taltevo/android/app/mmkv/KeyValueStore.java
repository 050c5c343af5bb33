/*
 * Chooses lazily between MMKV and SharedPreferences on the first read or write, and buffers writes
 * in a pending map while neither can be opened. resolve() picks the backing store and replays the
 * buffered values through put(); reads made before that come from the buffer or else the default.
 * Writes, resolving and the buffer share the instance lock.
 */
package com.taltevo.android.app.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltevo.android.core.app.ModuleApplication;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * A named key-value store with MMKV's decode/encode methods. It is backed by MMKV when MMKV has
 * been initialized in this process, and by a SharedPreferences file of the same name otherwise
 * (MMKV's native library is not available everywhere, e.g. on a plain JVM). Values written before
 * the application context exists are kept in memory and moved into the store once it does.
 */
public class KeyValueStore {

    /**
     * Used as the MMKV id and, with a "kv_" prefix, as the SharedPreferences file name, e.g. "app"
     * gives "kv_app".
     */
    private final String mName;
    private final boolean mMultiProcess;
    /**
     * At most one of these two is ever set; once resolve() fills one, neither changes again.
     */
    private volatile MMKV mMMKV;
    private volatile SharedPreferences mPreferences;
    /**
     * Writes made before a store exists; a later write to the same key replaces the earlier value,
     * and null means remove.
     */
    private final Map<String, Object> mPending = new HashMap<>();

    public KeyValueStore(String name, boolean multiProcess) {
        mName = name;
        mMultiProcess = multiProcess;
    }

    public String getName() {
        return mName;
    }

    /**
     * Picks the backing store on first use with a context; false while there is none yet.
     */
    private synchronized boolean resolve() {
        if (mMMKV != null || mPreferences != null) {
            return true;
        }
        // MMKV's root directory is set only after MMKV has been initialized in this process, so
        // null here means MMKV cannot be used.
        if (MMKV.getRootDir() != null) {
            try {
                mMMKV = MMKV.mmkvWithID(mName, mMultiProcess ? MMKV.MULTI_PROCESS_MODE : MMKV.SINGLE_PROCESS_MODE);
            } catch (Throwable e) {
                mMMKV = null;
            }
        }
        if (mMMKV == null) {
            Context context = ModuleApplication.getContext();
            // Without a context nothing can be opened; callers keep using the pending map, and the
            // next call tries again.
            if (context == null) {
                return false;
            }
            mPreferences = context.getSharedPreferences("kv_" + mName, Context.MODE_PRIVATE);
        }
        // Buffered values are replayed once; each key appears only once, so the map's order does
        // not change the result.
        for (Map.Entry<String, Object> entry : mPending.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        mPending.clear();
        return true;
    }

    /**
     * Writes one value by its runtime type; other types are stored as their toString(), and null
     * removes the key. A store must already be resolved.
     */
    private void put(String key, Object value) {
        if (mMMKV != null) {
            if (value == null) {
                mMMKV.removeValueForKey(key);
            } else if (value instanceof Boolean) {
                mMMKV.encode(key, (Boolean) value);
            } else if (value instanceof Integer) {
                mMMKV.encode(key, (Integer) value);
            } else if (value instanceof Long) {
                mMMKV.encode(key, (Long) value);
            } else if (value instanceof Float) {
                mMMKV.encode(key, (Float) value);
            } else {
                mMMKV.encode(key, value.toString());
            }
            return;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Always returns true, even when the value is only buffered; e.g. encode("a", 1) then
     * removeValueForKey("a") leaves null pending, which is later replayed as a removal.
     */
    private synchronized boolean write(String key, Object value) {
        if (!resolve()) {
            mPending.put(key, value);
            return true;
        }
        put(key, value);
        return true;
    }

    private synchronized Object pending(String key) {
        return mPending.get(key);
    }

    public boolean encode(String key, boolean value) {
        return write(key, value);
    }

    public boolean encode(String key, int value) {
        return write(key, value);
    }

    public boolean encode(String key, long value) {
        return write(key, value);
    }

    public boolean encode(String key, float value) {
        return write(key, value);
    }

    /**
     * Null removes the key.
     */
    public boolean encode(String key, String value) {
        return write(key, value);
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        // Before a store exists, only a buffered value of the matching boxed type is returned.
        if (!resolve()) {
            Object value = pending(key);
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }
        if (mMMKV != null) {
            return mMMKV.decodeBool(key, defaultValue);
        }
        // SharedPreferences throws ClassCastException when the key holds another type, and that
        // case gives the default.
        try {
            return mPreferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        if (!resolve()) {
            Object value = pending(key);
            // The type must match exactly: a key buffered by encode(key, 5L) holds a Long, so this
            // returns defaultValue.
            return value instanceof Integer ? (Integer) value : defaultValue;
        }
        if (mMMKV != null) {
            return mMMKV.decodeInt(key, defaultValue);
        }
        try {
            return mPreferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        if (!resolve()) {
            Object value = pending(key);
            return value instanceof Long ? (Long) value : defaultValue;
        }
        if (mMMKV != null) {
            return mMMKV.decodeLong(key, defaultValue);
        }
        try {
            return mPreferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        if (!resolve()) {
            Object value = pending(key);
            // A pending null (a buffered removal) is not a String, so the default is returned,
            // just as after a real removal.
            return value instanceof String ? (String) value : defaultValue;
        }
        if (mMMKV != null) {
            return mMMKV.decodeString(key, defaultValue);
        }
        try {
            return mPreferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean containsKey(String key) {
        if (!resolve()) {
            // A buffered removal still counts as contained, since the key maps to null in the
            // pending map.
            synchronized (this) {
                return mPending.containsKey(key);
            }
        }
        return mMMKV != null ? mMMKV.containsKey(key) : mPreferences.contains(key);
    }

    public void removeValueForKey(String key) {
        write(key, null);
    }

    /**
     * Removes every key of this store.
     */
    public synchronized void clearAll() {
        // Buffered writes are dropped first, so they cannot be replayed into the store after it is
        // cleared.
        mPending.clear();
        if (!resolve()) {
            return;
        }
        if (mMMKV != null) {
            mMMKV.clearAll();
        } else {
            mPreferences.edit().clear().apply();
        }
    }
}
