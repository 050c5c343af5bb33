package com.taltevo.message.rest.messaging.message_prompt;

/**
 * The push help page URLs: a generic one and an Android one.
 */
public class GetMessagePushOpenPromptUrlResponse {

    private String url;
    private String androidUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }
}
