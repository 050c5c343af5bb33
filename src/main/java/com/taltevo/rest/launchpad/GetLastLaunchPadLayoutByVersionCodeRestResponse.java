/*
 * Wraps one LaunchPadLayoutDTO as the payload of a RestResponseBase reply; getResponse returns
 * null until setResponse stores a layout.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;

/**
 * Response wrapper for the latest launchpad layout.
 */
public class GetLastLaunchPadLayoutByVersionCodeRestResponse extends RestResponseBase {

    private LaunchPadLayoutDTO response;

    public LaunchPadLayoutDTO getResponse() {
        return response;
    }

    public void setResponse(LaunchPadLayoutDTO response) {
        this.response = response;
    }

}
