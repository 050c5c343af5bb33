package com.taltevo.android.utils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    private static final Gson GSON = new Gson();

    private ListUtils() {
    }

    /**
     * A new list holding copies of the elements, so changing the copies leaves the source alone.
     * Serializable elements are copied by serialization, others through JSON. A null source gives
     * an empty list.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> source) {
        List<T> copy = new ArrayList<>();
        if (source == null) {
            return copy;
        }
        for (T item : source) {
            if (item == null) {
                copy.add(null);
            } else if (item instanceof Serializable) {
                copy.add((T) copySerializable((Serializable) item));
            } else {
                copy.add((T) GSON.fromJson(GSON.toJson(item), item.getClass()));
            }
        }
        return copy;
    }

    private static Object copySerializable(Serializable item) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(item);
            out.close();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return in.readObject();
        } catch (Exception e) {
            // a field that cannot be serialized: fall back to JSON
            return GSON.fromJson(GSON.toJson(item), item.getClass());
        }
    }
}
