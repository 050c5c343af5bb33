/*
 * Describes one moved item as a plain bean: its name, its quantity and an optional image
 * attachment, with no validation.
 */
package com.taltevo.customsp.rest.relocation;

/**
 * One item of a relocation request.
 */
public class RelocationRequestItemDTO {

    private String itemName;
    /**
     * Integer with no range check, so null, zero or negative counts pass through unchanged.
     */
    private Integer itemQuantity;
    /**
     * Uses this package's AttachmentDescriptor, which holds only contentUrl; stays null unless an
     * image is set.
     */
    private AttachmentDescriptor attachment;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Integer getItemQuantity() {
        return itemQuantity;
    }

    public void setItemQuantity(Integer itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public AttachmentDescriptor getAttachment() {
        return attachment;
    }

    public void setAttachment(AttachmentDescriptor attachment) {
        this.attachment = attachment;
    }
}
