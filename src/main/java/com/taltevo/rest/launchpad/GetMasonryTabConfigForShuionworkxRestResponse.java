/*
 * Wraps a list of MasonryTabConfigDTO as the RestResponseBase payload; the list is kept by
 * reference, and null stays distinct from an empty list.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Response wrapper for the masonry tab configs.
 */
public class GetMasonryTabConfigForShuionworkxRestResponse extends RestResponseBase {

    private List<MasonryTabConfigDTO> response;

    public List<MasonryTabConfigDTO> getResponse() {
        return response;
    }

    public void setResponse(List<MasonryTabConfigDTO> response) {
        this.response = response;
    }

}
