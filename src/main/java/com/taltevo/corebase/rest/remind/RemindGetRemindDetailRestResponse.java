package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.RemindDTO;

/**
 * Response wrapper whose payload is the remind detail; null when not found.
 */
public class RemindGetRemindDetailRestResponse extends RestResponseBase {

    private RemindDTO response;

    public RemindDTO getResponse() {
        return response;
    }

    public void setResponse(RemindDTO response) {
        this.response = response;
    }
}
