package com.taltevo.rest.locale;

/**
 * A locale enabled for a namespace, written language_region (e.g. "zh_CN").
 */
public class LocaleConfigDTO {

    private String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
