/*
 * Describes a cookie by name, value, max age, domain and path, each a nullable field filled
 * through setters. Nothing here builds a servlet cookie or checks the values.
 */
package com.taltevo.rest.user.user;

/**
 * Cookie handed out at logon.
 */
public class LogonCookie {

    private String name;
    private String value;
    /**
     * An Integer, so an unset max age stays null rather than 0.
     */
    private Integer maxAge;
    private String domain;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
