package com.taltevo.customsp.rest.activity;

/**
 * The user who signed up for an activity.
 */
public class GetRosterSignUpDetailUserInfoDTO {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
