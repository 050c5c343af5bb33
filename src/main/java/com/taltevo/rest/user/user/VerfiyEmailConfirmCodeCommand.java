/*
 * Carries a namespace id, a user id and the code to check as nullable fields. It mirrors
 * SendEmailConfirmCodeCommand with code in place of email, so both requests name the user by the
 * same namespace id and user id pair.
 */
package com.taltevo.rest.user.user;

/**
 * Command to verify the confirm code sent to a user's email.
 */
public class VerfiyEmailConfirmCodeCommand {

    private Integer namespaceId;
    private Long userId;
    private String code;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
