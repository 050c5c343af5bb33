package com.taltevo.rest.version;

/**
 * Asks for the newest version of a realm (e.g. an offline web app) given the current one.
 */
public class VersionRequestCommand {

    private String realm;
    private VersionDTO currentVersion;

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public VersionDTO getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(VersionDTO currentVersion) {
        this.currentVersion = currentVersion;
    }
}
