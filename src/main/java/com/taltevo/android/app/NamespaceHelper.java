package com.taltevo.android.app;

/**
 * Checks for the customer namespaces that get their own behaviour.
 */
public final class NamespaceHelper {

    /** Namespace of the HongYuan park app. */
    public static final int NAMESPACE_HONG_YUAN = 999935;
    /** Namespace of the Shanghai BaoYe app. */
    public static final int NAMESPACE_SHANG_HAI_BAO_YE = 999936;
    /** Namespace of the ZhenZhiHui app. */
    public static final int NAMESPACE_ZHEN_ZHI_HUI = 999937;

    private NamespaceHelper() {
    }

    private static int current() {
        return TaltevoApp.getBaseConfig() == null ? 0 : TaltevoApp.getBaseConfig().getNamespace();
    }

    public static boolean isHongYuan() {
        return current() == NAMESPACE_HONG_YUAN;
    }

    public static boolean isShangHaiBaoYe() {
        return current() == NAMESPACE_SHANG_HAI_BAO_YE;
    }

    public static boolean isZhenZhiHui() {
        return current() == NAMESPACE_ZHEN_ZHI_HUI;
    }
}
