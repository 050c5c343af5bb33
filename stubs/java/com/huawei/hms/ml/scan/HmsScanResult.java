// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which no registry serves: only the members the app calls.
package com.huawei.hms.ml.scan;

/**
 * The codes found in an image (possibly none).
 */
public class HmsScanResult {

    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans == null ? new HmsScan[0] : hmsScans;
    }

    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
