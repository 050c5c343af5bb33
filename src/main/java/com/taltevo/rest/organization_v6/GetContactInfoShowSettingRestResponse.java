package com.taltevo.rest.organization_v6;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Response wrapper whose payload is the list of contact info display settings.
 */
public class GetContactInfoShowSettingRestResponse extends RestResponseBase {

    private List<ContactInfoShowSettingDTO> response;

    public List<ContactInfoShowSettingDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ContactInfoShowSettingDTO> response) {
        this.response = response;
    }
}
