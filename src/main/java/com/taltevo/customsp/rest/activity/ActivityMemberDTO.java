/*
 * Mutable holder for one roster entry, with getters and setters that store values unchanged; unset
 * fields read back as null.
 */
package com.taltevo.customsp.rest.activity;

import java.util.List;

/**
 * One person on an activity's sign-up roster.
 */
public class ActivityMemberDTO {

    /**
     * id, uid and familyId are three separate Long values; nothing here derives one from another.
     */
    private Long id;
    private Long uid;
    private Long familyId;
    private String userName;
    private String userAvatar;
    /**
     * A list, so one member can carry several numbers; the getter returns the same list instance
     * it was given, so changes made through it show up in this object.
     */
    private List<String> phone;
    /**
     * These flags are Integer here while ActivityDTO uses Byte flags, so copying between them
     * needs an explicit conversion such as Integer.byteValue.
     */
    private Integer creatorFlag;
    private Integer confirmFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Long familyId) {
        this.familyId = familyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public List<String> getPhone() {
        return phone;
    }

    public void setPhone(List<String> phone) {
        this.phone = phone;
    }

    public Integer getCreatorFlag() {
        return creatorFlag;
    }

    public void setCreatorFlag(Integer creatorFlag) {
        this.creatorFlag = creatorFlag;
    }

    public Integer getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Integer confirmFlag) {
        this.confirmFlag = confirmFlag;
    }
}
