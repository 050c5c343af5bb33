package com.taltevo.rest.ui.user;

/**
 * Command to list the search types of the current scene.
 */
public class ListSearchTypesBySceneCommand {

    private String sceneToken;

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

}
