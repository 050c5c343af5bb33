package com.taltevo.corebase.rest.remind;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.response.RemindTimeReflectDTO;

/**
 * Response wrapper whose payload is the count of reminds at the chosen time.
 */
public class RemindGetCountOfRemindTimeReflectRestResponse extends RestResponseBase {

    private RemindTimeReflectDTO response;

    public RemindTimeReflectDTO getResponse() {
        return response;
    }

    public void setResponse(RemindTimeReflectDTO response) {
        this.response = response;
    }
}
