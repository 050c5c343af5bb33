package com.taltevo.rest.remind;

/**
 * The busy status shown instead of the content of a reminder the user may not see.
 */
public class RemindBusyStatusInfoDTO {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
