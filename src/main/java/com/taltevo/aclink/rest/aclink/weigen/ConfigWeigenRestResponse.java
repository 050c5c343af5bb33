/*
 * Wraps the ConfigWeigenDeviceResponse as the payload on top of RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink.weigen;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the configure-Weigen-door call.
 */
public class ConfigWeigenRestResponse extends RestResponseBase {

    /**
     * Stays null until setResponse is called.
     */
    private ConfigWeigenDeviceResponse response;

    public ConfigWeigenDeviceResponse getResponse() {
        return response;
    }

    public void setResponse(ConfigWeigenDeviceResponse response) {
        this.response = response;
    }
}
