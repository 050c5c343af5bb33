package com.taltevo.android.app.mmkv;

/**
 * The namespace the user picked (SaaS builds serve several namespaces from one app).
 */
public final class NamespaceMMKV {

    public static final String KEY_CURRENT_NAMESPACE = "current_namespace";

    private static final KeyValueStore sStore = new KeyValueStore("namespace", true);

    private NamespaceMMKV() {
    }

    /**
     * The picked namespace, 0 when none was picked.
     */
    public static int getCurrentNamespace() {
        return sStore.decodeInt(KEY_CURRENT_NAMESPACE, 0);
    }

    /**
     * Null clears the pick.
     */
    public static void setCurrentNamespace(Integer namespaceId) {
        if (namespaceId == null) {
            sStore.removeValueForKey(KEY_CURRENT_NAMESPACE);
        } else {
            sStore.encode(KEY_CURRENT_NAMESPACE, namespaceId.intValue());
        }
    }

    /**
     * True once an address or community with a namespace has been picked.
     */
    public static boolean isAddressNamespaceIdValid() {
        return getCurrentNamespace() > 0;
    }
}
