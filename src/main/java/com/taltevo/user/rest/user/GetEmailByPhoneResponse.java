package com.taltevo.user.rest.user;

/**
 * The email address bound to a phone number; email is null or empty when none is bound.
 */
public class GetEmailByPhoneResponse {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
