/*
 * Describes one entry of the browsing list with four boxed fields: an id for the entry, the
 * colleague's userId and detailId, and a display name; any of them may be null.
 */
package com.taltevo.rest.remind.dto;

/**
 * A colleague whose reminders the user looked at.
 */
public class RemindBrowsinglogsDTO {

    private Long id;
    private Long userId;
    private Long detailId;
    /**
     * The display name is stored as given, and nothing here ties it to userId or detailId.
     */
    private String contactName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

}
