package com.taltevo.rest.smartcard.dto;

/**
 * Result of a smart card scan shown to the user as a card (dialog).
 */
public class SmartCardScanResultDTO {
}
