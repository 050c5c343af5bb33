package com.taltevo.rest.aclink;

/**
 * QR key of a door, carried as the data of a smart card door access segment.
 */
public class DoorAccessQRKeyDTO {

    /**
     * Code of a DoorAccessDriverType.
     */
    private String qrDriver;
    /**
     * Base64 body of the QR code.
     */
    private String qrCodeKey;
    /**
     * Code of a DoorAccessType; null for the default (ZL aclink) doors.
     */
    private Byte doorType;
    /**
     * Validity of the QR image in milliseconds.
     */
    private Long qrImageTimeout;
    /**
     * Expiry point of the QR code, in epoch milliseconds.
     */
    private Long expireTimeMs;
    /**
     * Server time in epoch milliseconds.
     */
    private Long currentTime;
    private Byte status;

    public String getQrDriver() {
        return qrDriver;
    }

    public void setQrDriver(String qrDriver) {
        this.qrDriver = qrDriver;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public Long getQrImageTimeout() {
        return qrImageTimeout;
    }

    public void setQrImageTimeout(Long qrImageTimeout) {
        this.qrImageTimeout = qrImageTimeout;
    }

    public Long getExpireTimeMs() {
        return expireTimeMs;
    }

    public void setExpireTimeMs(Long expireTimeMs) {
        this.expireTimeMs = expireTimeMs;
    }

    public Long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        this.currentTime = currentTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
