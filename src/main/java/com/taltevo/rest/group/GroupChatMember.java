package com.taltevo.rest.group;

/**
 * A member shown on a group chat's avatar or member grid.
 */
public class GroupChatMember {

    private Long userId;
    private String avatar;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
