package com.taltevo.vendordocking.rest.ns.hongkun;

/**
 * The token for a scanned Hongkun one-card code and the URL to open with it.
 */
public class HongkunOneCardTokenDTO {

    private String url;
    private String token;
    private String json;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
