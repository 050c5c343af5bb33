/*
 * Gathers one smart card's identity, handler list, base item list, help link and two option flags
 * into the startup configuration payload. Each field is independent and starts null, and lists are
 * stored and returned by reference.
 */
package com.taltevo.rest.user;

import java.util.List;

/**
 * Smart card of a user: id, key, handlers, items, help link and which preference options are
 * shown.
 */
public class SmartCardInfo {

    private Long smartCardId;
    private String smartCardKey;
    /**
     * Handlers carry a title and a data string each, while base items carry only a title, so the
     * two lists hold different element types and cannot be swapped.
     */
    private List<SmartCardHandler> smartCardHandlers;
    private List<SmartCardHandlerItem> baseItems;
    private String smartCardDescLink;
    /**
     * Both option flags are Byte rather than boolean, so null is possible and readers must handle
     * it.
     */
    private Byte showCardOpenOption;
    private Byte showCardSortOption;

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

    public List<SmartCardHandlerItem> getBaseItems() {
        return baseItems;
    }

    public void setBaseItems(List<SmartCardHandlerItem> baseItems) {
        this.baseItems = baseItems;
    }

    public String getSmartCardDescLink() {
        return smartCardDescLink;
    }

    public void setSmartCardDescLink(String smartCardDescLink) {
        this.smartCardDescLink = smartCardDescLink;
    }

    public Byte getShowCardOpenOption() {
        return showCardOpenOption;
    }

    public void setShowCardOpenOption(Byte showCardOpenOption) {
        this.showCardOpenOption = showCardOpenOption;
    }

    public Byte getShowCardSortOption() {
        return showCardSortOption;
    }

    public void setShowCardSortOption(Byte showCardSortOption) {
        this.showCardSortOption = showCardSortOption;
    }
}
