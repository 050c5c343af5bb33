/*
 * A plain request bean with three independently settable fields, all null until set. Nothing here
 * checks that the name or scene token is present or ties the version code to them.
 */
package com.taltevo.rest.ui.launchpad;

/**
 * Command to get a launchpad layout by name in the current scene.
 */
public class GetLaunchPadLayoutBySceneCommand {

    private String name;
    private Long versionCode;
    private String sceneToken;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

}
