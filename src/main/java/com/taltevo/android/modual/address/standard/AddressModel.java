/*
 * Holds one cached address row of the user: its identity, names, membership and manager codes, and
 * the community it sits in. It is a mutable bean with no logic beyond getDisplayName and the int
 * overload of setStatus. AddressHelper stores it as JSON with Gson and decides whether the current
 * address changed by comparing getId() values. Most codes are primitive bytes, so an unset one
 * reads as 0, while color, operatorFlag and communityId are boxed and can be null. getDisplayName
 * is the label the enterprise picker shows and returns.
 */
package com.taltevo.android.modual.address.standard;

import android.text.TextUtils;

/**
 * One cached address of the user: an organization (company) or another address type, with the
 * community it belongs to. Rows of AddressCache are read into this model.
 */
public class AddressModel {

    /**
     * Primitive, so it is 0 when unset; AddressHelper also reports 0 as the id when no address is
     * current.
     */
    private long id;
    private String avatarUrl;
    private String name;
    private String aliasName;
    private byte type;
    private byte status;
    private int memberCount;
    private byte workPlatformStatus;
    private byte managerFlag;
    private String capitalPinyin;
    /**
     * Boxed, unlike the other byte codes, so null means no color was given.
     */
    private Byte color;
    private int namespaceId;
    /**
     * Boxed, so an address may carry no community at all.
     */
    private Long communityId;
    private String communityName;
    private String communityAliasName;
    private byte communityType;
    private long applyTime;
    /**
     * Boxed like color, so it can be null when the flag is absent.
     */
    private Byte operatorFlag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    /**
     * The alias when one is set, otherwise the name.
     */
    public String getDisplayName() {
        // TextUtils.isEmpty counts both a null and a zero-length alias as unset, so name is used
        // then. When name is null as well, the result is null.
        return TextUtils.isEmpty(aliasName) ? name : aliasName;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    /**
     * Membership status code of the user at this address (a GroupMemberStatus code).
     */
    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    /**
     * The cache stores the status as an integer column; it is narrowed back to the byte code here.
     */
    public void setStatus(int status) {
        // The cast keeps only the low 8 bits: 1 stays 1, but 200 becomes -56 and 300 becomes 44,
        // so only values from -128 to 127 come back unchanged.
        this.status = (byte) status;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public byte getWorkPlatformStatus() {
        return workPlatformStatus;
    }

    public void setWorkPlatformStatus(byte workPlatformStatus) {
        this.workPlatformStatus = workPlatformStatus;
    }

    public byte getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(byte managerFlag) {
        this.managerFlag = managerFlag;
    }

    public String getCapitalPinyin() {
        return capitalPinyin;
    }

    public void setCapitalPinyin(String capitalPinyin) {
        this.capitalPinyin = capitalPinyin;
    }

    public Byte getColor() {
        return color;
    }

    public void setColor(Byte color) {
        this.color = color;
    }

    public int getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(int namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityAliasName() {
        return communityAliasName;
    }

    public void setCommunityAliasName(String communityAliasName) {
        this.communityAliasName = communityAliasName;
    }

    public byte getCommunityType() {
        return communityType;
    }

    public void setCommunityType(byte communityType) {
        this.communityType = communityType;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public Byte getOperatorFlag() {
        return operatorFlag;
    }

    public void setOperatorFlag(Byte operatorFlag) {
        this.operatorFlag = operatorFlag;
    }
}
