/*
 * Carries twelve profile fields, each a nullable wrapper or String, filled through setters and
 * read back through getters with no logic between them. Its first eleven fields match those after
 * id in this package's UserInfo. Its single email String stands where UserInfo has a list of
 * emails, and it has no id, phones, region codes or email confirm flag.
 */
package com.taltevo.rest.user.user;

/**
 * Command to update the profile of the current user.
 */
public class SetUserInfoCommand {

    private String userName;
    private String nickName;
    /**
     * avatarUri and avatarUrl are two separate fields. Nothing here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    private String avatarUri;
    private String avatarUrl;
    /**
     * A Byte wrapper, so an unset gender stays null rather than 0.
     */
    private Byte gender;
    /**
     * The birthday is a String; no date format is parsed or checked here.
     */
    private String birthday;
    private String statusLine;
    private String occupation;
    private String identityNumberTag;
    private String education;
    /**
     * The age is an Integer set on its own; nothing here computes it from birthday or checks that
     * the two agree.
     */
    private Integer age;
    private String email;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getStatusLine() {
        return statusLine;
    }

    public void setStatusLine(String statusLine) {
        this.statusLine = statusLine;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getIdentityNumberTag() {
        return identityNumberTag;
    }

    public void setIdentityNumberTag(String identityNumberTag) {
        this.identityNumberTag = identityNumberTag;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
