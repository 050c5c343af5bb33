package com.taltevo.android.tools;

/**
 * Checks used by pages on the objects they work with.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Returns the object; throws NullPointerException when it is null, so a missing view or
     * helper fails at once with a clear message.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("required object is null");
        }
        return reference;
    }
}
