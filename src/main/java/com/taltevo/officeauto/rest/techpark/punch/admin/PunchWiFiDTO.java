package com.taltevo.officeauto.rest.techpark.punch.admin;

/**
 * A Wi-Fi network where punching is allowed, by its MAC address (BSSID).
 */
public class PunchWiFiDTO {

    private String macAddress;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
