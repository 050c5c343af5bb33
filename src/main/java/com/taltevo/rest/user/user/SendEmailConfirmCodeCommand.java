/*
 * Names the target by namespace id, user id and email address, each a nullable field. No format
 * check is done on the email here, so any string the setter receives is kept as it is.
 */
package com.taltevo.rest.user.user;

/**
 * Command to send a confirm code to a user's email.
 */
public class SendEmailConfirmCodeCommand {

    private Integer namespaceId;
    private Long userId;
    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
