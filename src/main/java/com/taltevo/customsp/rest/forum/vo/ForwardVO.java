/*
 * Holds the five strings of a forwarded card as independent fields with plain getters and setters
 * and no validation, so each one is null until it is set. PostsVO keeps a single ForwardVO per
 * post in its forwardVO field, which may be null.
 */
package com.taltevo.customsp.rest.forum.vo;

/**
 * An item forwarded inside a community forum post, shown as a card that opens targetUrl.
 */
public class ForwardVO {

    private String title;
    private String label;
    private String description;
    private String imgUrl;
    /**
     * Stored exactly as given. Nothing here checks that it is a well-formed URL or that it is
     * non-empty.
     */
    private String targetUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
