/*
 * Wraps a LaunchAdDTO, the ad status and content URL, in the RestResponseBase envelope; a null
 * response means none was set.
 */
package com.taltevo.rest.promotion.advertisement.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.launchad.LaunchAdDTO;

/**
 * Response wrapper of the launch ad query.
 */
public class GetLaunchadRestResponse extends RestResponseBase {

    private LaunchAdDTO response;

    public LaunchAdDTO getResponse() {
        return response;
    }

    public void setResponse(LaunchAdDTO response) {
        this.response = response;
    }
}
