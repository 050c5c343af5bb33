package com.taltevo.message.rest.messaging;

import java.util.Map;

/**
 * A push message sent to a device: title, alert text and extra key-value data.
 */
public class DeviceMessage {

    private String title;
    private String alert;
    private Map<String, String> extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
