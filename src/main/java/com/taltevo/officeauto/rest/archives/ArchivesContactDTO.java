package com.taltevo.officeauto.rest.archives;

/**
 * A contact from the personnel archives: the user id, the archive detail id and the name.
 */
public class ArchivesContactDTO {

    private Long targetId;
    private Long detailId;
    private String contactName;

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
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
