package com.taltevo.message.rest.messaging;

/**
 * One meta entry of a message template: the text shown and an optional link URL.
 */
public class MessageMetaContent {

    private String content;
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
