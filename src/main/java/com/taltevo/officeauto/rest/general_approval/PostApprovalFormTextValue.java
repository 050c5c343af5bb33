package com.taltevo.officeauto.rest.general_approval;

/**
 * A text value posted for an approval form field.
 */
public class PostApprovalFormTextValue {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
