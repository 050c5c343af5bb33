package com.taltevo.rest;

/**
 * The envelope of every server answer: an error code (200 on success) and its description. Each
 * *RestResponse subclass adds the typed response payload.
 */
public class RestResponseBase {

    private Integer errorCode;
    private String errorDescription;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
