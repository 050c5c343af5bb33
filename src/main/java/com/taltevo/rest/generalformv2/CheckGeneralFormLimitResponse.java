package com.taltevo.rest.generalformv2;

/**
 * Result of the submission limit check; flag is TRUE when no more submissions are allowed.
 */
public class CheckGeneralFormLimitResponse {

    private Byte flag;
    private String title;
    private String content;

    public Byte getFlag() {
        return flag;
    }

    public void setFlag(Byte flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
