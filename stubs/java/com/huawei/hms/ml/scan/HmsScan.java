// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which no registry serves: only the members the app calls.
package com.huawei.hms.ml.scan;

/**
 * One decoded code: its text and format.
 */
public class HmsScan extends HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = HmsScanBase.QRCODE_SCAN_TYPE;
    public static final int CODE128_SCAN_TYPE = HmsScanBase.CODE128_SCAN_TYPE;

    private final String originalValue;
    private final int scanType;

    public HmsScan(String originalValue, int scanType) {
        this.originalValue = originalValue;
        this.scanType = scanType;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    public int getScanType() {
        return scanType;
    }
}
