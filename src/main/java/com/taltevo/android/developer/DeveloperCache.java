package com.taltevo.android.developer;

import com.taltevo.android.app.mmkv.KeyValueStore;

/**
 * Settings made on the developer pages, e.g. the server that test builds talk to.
 */
public final class DeveloperCache {

    public static final String KEY_SERVER_BASE = "server_base";

    private static final KeyValueStore sStore = new KeyValueStore("developer", true);

    private DeveloperCache() {
    }

    /**
     * The server base picked on the developer page, or the given default when none was picked.
     */
    public static String getServerBase(String defaultServerBase) {
        String serverBase = sStore.decodeString(KEY_SERVER_BASE);
        return serverBase == null || serverBase.isEmpty() ? defaultServerBase : serverBase;
    }

    /**
     * Null or empty forgets the pick.
     */
    public static void saveServerBase(String serverBase) {
        sStore.encode(KEY_SERVER_BASE, serverBase == null || serverBase.isEmpty() ? null : serverBase);
    }
}
