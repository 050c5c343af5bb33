/*
 * Mutable pair of a display config and an on/off flag; the no-argument constructor leaves the
 * config null and the flag false until the setters fill them.
 */
package com.taltevo.android.vendor.modual.card;

import com.taltevo.rest.user.SmartCardNewDisplayConfig;

/**
 * One function of the smart card (access, payment) and whether the user shows it.
 */
public class SmartCardDisplayConfigModel {

    private SmartCardNewDisplayConfig smartCardNewDisplayConfig;
    /**
     * A plain boolean, so it is false unless the constructor or setter sets it.
     */
    private boolean open;

    public SmartCardDisplayConfigModel() {
    }

    public SmartCardDisplayConfigModel(SmartCardNewDisplayConfig smartCardNewDisplayConfig, boolean open) {
        this.smartCardNewDisplayConfig = smartCardNewDisplayConfig;
        this.open = open;
    }

    public SmartCardNewDisplayConfig getSmartCardNewDisplayConfig() {
        return smartCardNewDisplayConfig;
    }

    public void setSmartCardNewDisplayConfig(SmartCardNewDisplayConfig smartCardNewDisplayConfig) {
        this.smartCardNewDisplayConfig = smartCardNewDisplayConfig;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
