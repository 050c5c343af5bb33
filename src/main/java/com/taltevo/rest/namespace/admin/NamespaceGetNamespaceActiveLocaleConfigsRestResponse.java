/*
 * Response wrapper whose payload is a bare list of LocaleConfigDTO entries rather than a nested
 * response object; GetNamespaceActiveLocaleConfigsRequest names this class as its response type.
 */
package com.taltevo.rest.namespace.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.locale.LocaleConfigDTO;

import java.util.List;

/**
 * Response wrapper listing the locales a namespace has enabled.
 */
public class NamespaceGetNamespaceActiveLocaleConfigsRestResponse extends RestResponseBase {

    private List<LocaleConfigDTO> response;

    public List<LocaleConfigDTO> getResponse() {
        return response;
    }

    public void setResponse(List<LocaleConfigDTO> response) {
        this.response = response;
    }
}
