package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper whose payload is the user's points, coupons and member entries.
 */
public class GetUserTreasureForRuiAnRestResponse extends RestResponseBase {

    private GetUserTreasureForRuiAnResponse response;

    public GetUserTreasureForRuiAnResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserTreasureForRuiAnResponse response) {
        this.response = response;
    }
}
