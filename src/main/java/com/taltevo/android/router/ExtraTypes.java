package com.taltevo.android.router;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * How a route's URL parameters go into the Bundle: the keys listed here are put as int, long,
 * boolean or byte; all others as String. The transfer map renames URL parameter names to bundle
 * keys.
 */
public class ExtraTypes {

    private final Set<String> mIntExtra = new HashSet<>();
    private final Set<String> mLongExtra = new HashSet<>();
    private final Set<String> mBooleanExtra = new HashSet<>();
    private final Set<String> mByteExtra = new HashSet<>();
    private Map<String, String> mTransfer = new HashMap<>();

    /**
     * URL parameter name to bundle key; null for none.
     */
    public void setTransfer(Map<String, String> transfer) {
        mTransfer = transfer == null ? new HashMap<>() : transfer;
    }

    public void setIntExtra(String[] keys) {
        add(mIntExtra, keys);
    }

    public void setLongExtra(String[] keys) {
        add(mLongExtra, keys);
    }

    public void setBooleanExtra(String[] keys) {
        add(mBooleanExtra, keys);
    }

    public void setByteExtra(String[] keys) {
        add(mByteExtra, keys);
    }

    private static void add(Set<String> set, String[] keys) {
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            if (key != null && !key.isEmpty()) {
                set.add(key);
            }
        }
    }

    /**
     * The bundle key for a URL parameter name.
     */
    public String transfer(String name) {
        String key = mTransfer.get(name);
        return key == null ? name : key;
    }

    /**
     * Puts one parameter into the bundle with its declared type; a value that does not parse as
     * its type is put as the String.
     */
    public void put(Bundle bundle, String name, String value) {
        String key = transfer(name);
        if (value == null) {
            bundle.putString(key, null);
            return;
        }
        try {
            if (mIntExtra.contains(key)) {
                bundle.putInt(key, Integer.parseInt(value.trim()));
            } else if (mLongExtra.contains(key)) {
                bundle.putLong(key, Long.parseLong(value.trim()));
            } else if (mBooleanExtra.contains(key)) {
                String text = value.trim();
                bundle.putBoolean(key, "true".equalsIgnoreCase(text) || "1".equals(text));
            } else if (mByteExtra.contains(key)) {
                bundle.putByte(key, Byte.parseByte(value.trim()));
            } else {
                bundle.putString(key, value);
            }
        } catch (NumberFormatException e) {
            bundle.putString(key, value);
        }
    }
}
