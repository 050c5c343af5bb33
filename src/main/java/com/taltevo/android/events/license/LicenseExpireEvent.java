package com.taltevo.android.events.license;

import java.sql.Timestamp;

/**
 * Posted (sticky) when the server reports the license as expired; carries the expiry time, null
 * when unknown.
 */
public class LicenseExpireEvent {

    public final Timestamp expireDate;

    /**
     * @param expireDate expiry time in milliseconds, or null
     */
    public LicenseExpireEvent(Long expireDate) {
        this.expireDate = expireDate == null ? null : new Timestamp(expireDate);
    }

    public Timestamp getExpireDate() {
        return expireDate;
    }
}
