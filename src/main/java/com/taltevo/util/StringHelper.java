package com.taltevo.util;

import com.google.gson.Gson;

/**
 * String helpers of the server model classes.
 */
public class StringHelper {

    private static final Gson GSON = new Gson();

    /** The object as JSON, as the model classes print themselves in toString(). */
    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }
}
