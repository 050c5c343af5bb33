/*
 * Holds one community row as cached by CommunityCache. CommunityHelper keeps one of these as the
 * current community, stores it as Gson JSON, and compares getId() values with equals to decide
 * whether to tell its listeners. It is a mutable bean with no logic. The boxed fields id, type and
 * priorityDisplay can be null, while the int fields default to 0.
 */
package com.taltevo.android.modual.address.standard;

/**
 * One community (park or project) the user can switch to, as cached by CommunityCache.
 */
public class CommunityModel {

    /**
     * Boxed id. CommunityHelper treats a null id like having no community, so setting a model with
     * a null id while none is current counts as no change and sends no notice.
     */
    private Long id;
    private String name;
    private Byte type;
    private String capitalPinyin;
    private String aliasName;
    private String backgroundImgUrl;
    private String fullPinyin;
    private int namespaceId;
    /**
     * A plain int here, whereas AddressModel keeps its status as a byte.
     */
    private int status;
    private Byte priorityDisplay;
    private int defaultOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getCapitalPinyin() {
        return capitalPinyin;
    }

    public void setCapitalPinyin(String capitalPinyin) {
        this.capitalPinyin = capitalPinyin;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Byte getPriorityDisplay() {
        return priorityDisplay;
    }

    public void setPriorityDisplay(Byte priorityDisplay) {
        this.priorityDisplay = priorityDisplay;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
