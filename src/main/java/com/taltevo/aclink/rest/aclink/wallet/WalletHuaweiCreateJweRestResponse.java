/*
 * Wraps a CreateJweResponse, which holds the JWE string and its instance id, as the payload on top
 * of RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink.wallet;

import com.taltevo.aclink.rest.aclink.wallet.huawei.CreateJweResponse;
import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the create-Huawei-JWE call.
 */
public class WalletHuaweiCreateJweRestResponse extends RestResponseBase {

    private CreateJweResponse response;

    public CreateJweResponse getResponse() {
        return response;
    }

    public void setResponse(CreateJweResponse response) {
        this.response = response;
    }
}
