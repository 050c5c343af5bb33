/*
 * Carries four profile values, each starting as null, through plain getters and setters with no
 * checks.
 */
package com.taltevo.aggregation.rest;

/**
 * Command to update the person info (nick name, gender, avatar) of a SaaS account.
 */
public class SetPersonInfoCommand {

    private String nickName;
    /**
     * Byte code with no default.
     */
    private Byte gender;
    /**
     * The avatar arrives as both a URI string and a URL string; nothing here derives one from the
     * other or checks that they match.
     */
    private String avatarUri;
    private String avatarUrl;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(String avatarUri) {
        this.avatarUri = avatarUri;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
