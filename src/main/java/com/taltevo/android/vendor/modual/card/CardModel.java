package com.taltevo.android.vendor.modual.card;

import com.taltevo.rest.user.SmartCardHandler;

import java.util.List;

/**
 * One card of the smart card page: the user's smart card ({@link #TYPE_SMART_CARD}), whose codes
 * come from its key and handlers, or an extension card ({@link #TYPE_EXTENSION}), whose code comes
 * from its own handler. Stored as JSON, so it stays a plain bean.
 */
public class CardModel {

    public static final int TYPE_SMART_CARD = 0;
    public static final int TYPE_EXTENSION = 1;

    private Long smartCardId;
    private String smartCardKey;
    private List<SmartCardHandler> smartCardHandlers;
    private SmartCardHandler standaloneHandler;
    private int cardType = TYPE_SMART_CARD;

    public Long getSmartCardId() {
        return smartCardId;
    }

    public void setSmartCardId(Long smartCardId) {
        this.smartCardId = smartCardId;
    }

    public String getSmartCardKey() {
        return smartCardKey;
    }

    public void setSmartCardKey(String smartCardKey) {
        this.smartCardKey = smartCardKey;
    }

    public List<SmartCardHandler> getSmartCardHandlers() {
        return smartCardHandlers;
    }

    public void setSmartCardHandlers(List<SmartCardHandler> smartCardHandlers) {
        this.smartCardHandlers = smartCardHandlers;
    }

    /**
     * The handler of an extension card; null for the smart card.
     */
    public SmartCardHandler getStandaloneHandler() {
        return standaloneHandler;
    }

    public void setStandaloneHandler(SmartCardHandler standaloneHandler) {
        this.standaloneHandler = standaloneHandler;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }
}
