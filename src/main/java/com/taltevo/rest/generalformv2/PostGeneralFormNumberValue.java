package com.taltevo.rest.generalformv2;

/**
 * Value of a number field: one number, or two for a range.
 */
public class PostGeneralFormNumberValue {

    private String text;
    private String[] texts;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

}
