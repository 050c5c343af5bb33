package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the search types of a scene.
 */
public class UserListSearchTypesBySceneRestResponse extends RestResponseBase {

    private ListSearchTypesBySceneReponse response;

    public ListSearchTypesBySceneReponse getResponse() {
        return response;
    }

    public void setResponse(ListSearchTypesBySceneReponse response) {
        this.response = response;
    }

}
