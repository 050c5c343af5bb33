package com.taltevo.aggregation.rest.aggregation;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.GetUserRegisterSettingResponse;

/**
 * Response wrapper whose payload is the register setting (password rules, register switch) of the
 * SaaS build.
 */
public class PersonGetUserRegisterSettingRestResponse extends RestResponseBase {

    private GetUserRegisterSettingResponse response;

    public GetUserRegisterSettingResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserRegisterSettingResponse response) {
        this.response = response;
    }
}
