package com.taltevo.rest.portal;

/**
 * An icon of a bulletin roll.
 */
public class BulletinIconDTO {

    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

}
