/*
 * Identifies that user by two ids and a contact name; GetSelfRemindsByDateResponse carries one of
 * these.
 */
package com.taltevo.rest.remind.response;

/**
 * The user whose reminders a list shows.
 */
public class RemindTargetUserInfoDTO {

    private Long userId;
    /**
     * userDetailId is kept apart from userId, and this class does not link the two.
     */
    private Long userDetailId;
    private String contactName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserDetailId() {
        return userDetailId;
    }

    public void setUserDetailId(Long userDetailId) {
        this.userDetailId = userDetailId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

}
