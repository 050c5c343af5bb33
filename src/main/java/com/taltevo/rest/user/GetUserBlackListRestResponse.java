package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Response wrapper whose payload is the user's message blacklist.
 */
public class GetUserBlackListRestResponse extends RestResponseBase {

    private List<MessageSessionInfoDTO> response;

    public List<MessageSessionInfoDTO> getResponse() {
        return response;
    }

    public void setResponse(List<MessageSessionInfoDTO> response) {
        this.response = response;
    }
}
