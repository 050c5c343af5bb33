/*
 * Carries one launchpad layout as mutable fields: an id, a version code, a type code, a background
 * colour string and the layout as raw JSON text. Nothing in the class parses or checks any of
 * them.
 */
package com.taltevo.rest.launchpad;

/**
 * A launchpad layout: its version, type, background colour and layout JSON.
 */
public class LaunchPadLayoutDTO {

    private Long id;
    private Long versionCode;
    /**
     * Boxed code, so null means unset; the class maps it to no enum constant.
     */
    private Byte type;
    private String bgColor;
    /**
     * Kept as unparsed text; any structure inside it is neither read nor checked here.
     */
    private String layoutJson;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }

}
