/*
 * Holds one launchpad entry as plain mutable state: a label, a router string and an access control
 * code. No setter checks or derives anything.
 */
package com.taltevo.rest.launchpad;

/**
 * A launchpad item (app entry).
 */
public class LaunchPadItemDTO {

    /**
     * Boxed, so it is null until set; unbox only after a null check to avoid a
     * NullPointerException.
     */
    private Byte accessControlType;
    private String router;
    /** Name the app is shown with. */
    private String itemLabel;

    public Byte getAccessControlType() {
        return accessControlType;
    }

    public void setAccessControlType(Byte accessControlType) {
        this.accessControlType = accessControlType;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }


    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }
}
