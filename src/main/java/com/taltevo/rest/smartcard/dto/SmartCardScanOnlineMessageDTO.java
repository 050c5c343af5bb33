/*
 * Carries a type code plus two payload fields, one for each SmartCardScanResultType. Each setter
 * fills its field on its own, so this class does not force the payload that is set to match
 * scanResultType. A reader should branch on the code, which SmartCardScanResultType.fromCode maps
 * to null when the code is null or unknown.
 */
package com.taltevo.rest.smartcard.dto;

/**
 * Message pushed when the user's smart card code was scanned online.
 */
public class SmartCardScanOnlineMessageDTO {

    /**
     * Code of a SmartCardScanResultType.
     */
    private Byte scanResultType;
    /**
     * Set for SMART_CARD_SCAN_RESULT.
     */
    private SmartCardScanResultDTO smartCardScanResultDTO;
    /**
     * Set for SMART_CARD_SCAN_RESULT_WITH_ROUTER_PAGE.
     */
    private SmartCardScanResultWithRouterPageDTO smartCardScanResultWithRouterPageDTO;

    public Byte getScanResultType() {
        return scanResultType;
    }

    /**
     * Accepts any Byte, including codes other than 1 and 2.
     */
    public void setScanResultType(Byte scanResultType) {
        this.scanResultType = scanResultType;
    }

    public SmartCardScanResultDTO getSmartCardScanResultDTO() {
        return smartCardScanResultDTO;
    }

    public void setSmartCardScanResultDTO(SmartCardScanResultDTO smartCardScanResultDTO) {
        this.smartCardScanResultDTO = smartCardScanResultDTO;
    }

    public SmartCardScanResultWithRouterPageDTO getSmartCardScanResultWithRouterPageDTO() {
        return smartCardScanResultWithRouterPageDTO;
    }

    public void setSmartCardScanResultWithRouterPageDTO(SmartCardScanResultWithRouterPageDTO smartCardScanResultWithRouterPageDTO) {
        this.smartCardScanResultWithRouterPageDTO = smartCardScanResultWithRouterPageDTO;
    }
}
