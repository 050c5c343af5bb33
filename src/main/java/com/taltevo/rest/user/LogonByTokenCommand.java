package com.taltevo.rest.user;

/**
 * Command to log on again with a saved login token.
 */
public class LogonByTokenCommand {

    private Integer namespaceId;
    private String loginToken;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
