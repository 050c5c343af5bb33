package com.taltevo.rest;

/**
 * Response wrapper whose payload is a single String.
 */
public class StringRestResponse extends RestResponseBase {

    private String response;

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

}
