package com.taltevo.message.rest.messaging;

/**
 * Body of an inner link message: a title and a template whose ${key} parts are filled from the
 * message meta.
 */
public class InnerLinkBody {

    private String title;
    private String template;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
