/*
 * Holds three nullable fields set only through setters. It shares its simple name with the
 * UserInfo in the user.user package, so imports must name the intended package.
 */
package com.taltevo.rest.user;

/**
 * Snapshot info of a user: id, nickname and avatar.
 */
public class UserInfo {

    private Long id;
    private String nickName;
    private String avatarUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
