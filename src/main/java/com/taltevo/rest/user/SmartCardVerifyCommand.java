package com.taltevo.rest.user;

/**
 * Command to verify a smart card code.
 */
public class SmartCardVerifyCommand {

    private String cardCode;

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }
}
