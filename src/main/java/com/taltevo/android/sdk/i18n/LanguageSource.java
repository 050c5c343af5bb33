package com.taltevo.android.sdk.i18n;

/**
 * Where the app's language setting came from.
 */
public enum LanguageSource {
    /** Picked by matching the device language. */
    SYSTEM(1),
    /** The locale saved in the app (or the only one the server offers). */
    LOCALE(2),
    /** The first locale the server offers, when nothing else matched. */
    NETWORK(3);

    private final int code;

    LanguageSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static LanguageSource fromCode(int code) {
        for (LanguageSource source : values()) {
            if (source.code == code) {
                return source;
            }
        }
        return null;
    }
}
