package com.taltevo.corebase.rest.generalIdiom;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalIdiom.IdiomInfo;

import java.util.List;

/**
 * Response wrapper whose payload is the user's useful expressions; may be null.
 */
public class GeneralIdiomListRestResponse extends RestResponseBase {

    private List<IdiomInfo> response;

    public List<IdiomInfo> getResponse() {
        return response;
    }

    public void setResponse(List<IdiomInfo> response) {
        this.response = response;
    }
}
