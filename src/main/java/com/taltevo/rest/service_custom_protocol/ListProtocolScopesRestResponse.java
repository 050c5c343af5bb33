/*
 * Wraps the scope list as the payload, on top of the fields inherited from RestResponseBase; the
 * list may be null or empty.
 */
package com.taltevo.rest.service_custom_protocol;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Response wrapper listing protocol scopes.
 */
public class ListProtocolScopesRestResponse extends RestResponseBase {

    private List<ProtocolScopeDTO> response;

    public List<ProtocolScopeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ProtocolScopeDTO> response) {
        this.response = response;
    }
}
