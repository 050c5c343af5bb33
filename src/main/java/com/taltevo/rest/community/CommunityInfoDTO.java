/*
 * Plain mutable bean for one community: an id, display and alias names, two pinyin spellings, a
 * background image URL, Byte codes for type, authentication status and priority display, a
 * namespace id and a default order. Every field is a boxed type that starts as null, and each
 * getter returns exactly what its setter last stored, with no checks or conversion.
 */
package com.taltevo.rest.community;

/**
 * A community as cached on the device for the community switcher.
 */
public class CommunityInfoDTO {

    private Long id;
    private String name;
    /**
     * Raw Byte code stored as given; this class never checks it against a known set of values, and
     * the same holds for authenticationStatus and priorityDisplay.
     */
    private Byte communityType;
    /**
     * Stored independently of fullPinyin; nothing here derives one spelling from the other or from
     * name.
     */
    private String capitalPinyin;
    private String aliasName;
    private String backgroundImgUrl;
    private String fullPinyin;
    private Byte authenticationStatus;
    private Integer namespaceId;
    private Byte priorityDisplay;
    /**
     * Nullable Integer, so any sort on it must decide where null values go.
     */
    private Integer defaultOrder;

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

    public Byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(Byte communityType) {
        this.communityType = communityType;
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

    public Byte getAuthenticationStatus() {
        return authenticationStatus;
    }

    public void setAuthenticationStatus(Byte authenticationStatus) {
        this.authenticationStatus = authenticationStatus;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Byte getPriorityDisplay() {
        return priorityDisplay;
    }

    public void setPriorityDisplay(Byte priorityDisplay) {
        this.priorityDisplay = priorityDisplay;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }
}
