/*
 * Envelope for the query-open-door-logs reply. It adds one QueryLogsByUserIdResponse field to
 * RestResponseBase, and that field stays null until setResponse is called.
 */
package com.taltevo.aclink.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Answer of the query-open-door-logs call.
 */
public class QueryLogsByUserIdRestResponse extends RestResponseBase {

    private QueryLogsByUserIdResponse response;

    public QueryLogsByUserIdResponse getResponse() {
        return response;
    }

    public void setResponse(QueryLogsByUserIdResponse response) {
        this.response = response;
    }
}
