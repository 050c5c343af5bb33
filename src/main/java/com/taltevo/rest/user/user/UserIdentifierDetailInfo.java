/*
 * Holds one user identifier record as mutable fields that are never checked or converted, so any
 * field may be null. Values come in through the all-argument constructor, the copy constructor or
 * the setters, and each getter returns the stored reference unchanged. toString renders most
 * fields in a fixed positional form, with no field names.
 */
package com.taltevo.rest.user.user;

import java.sql.Timestamp;

public class UserIdentifierDetailInfo {
    private Long id;
    private Long ownerUid;
    /**
     * Kept as a raw Byte, with no enum mapping or range check in this class, as is claimStatus.
     */
    private Byte identifierType;
    private String identifierToken;
    private String verificationCode;
    private Byte claimStatus;
    /**
     * java.sql.Timestamp is mutable, so changing the object passed to a setter or returned by a
     * getter also changes this record's time.
     */
    private java.sql.Timestamp createTime;
    private java.sql.Timestamp notifyTime;
    private Integer namespaceId;
    private Integer regionCode;
    private String extraInfo;
    private Long updateVersion;

    /**
     * Declared apart from the fields above; it is filled only through its setter.
     */
    private Byte emailConfirmFlag;

    /**
     * Leaves every field null, for callers that fill the record through setters.
     */
    public UserIdentifierDetailInfo() {}

    /**
     * Assigns each field reference in turn without cloning, so the copy shares the same Timestamp
     * objects with value. A null value throws NullPointerException on the first access.
     */
    public UserIdentifierDetailInfo(UserIdentifierDetailInfo value) {
        this.id = value.id;
        this.ownerUid = value.ownerUid;
        this.identifierType = value.identifierType;
        this.identifierToken = value.identifierToken;
        this.verificationCode = value.verificationCode;
        this.claimStatus = value.claimStatus;
        this.createTime = value.createTime;
        this.notifyTime = value.notifyTime;
        this.namespaceId = value.namespaceId;
        this.regionCode = value.regionCode;
        this.extraInfo = value.extraInfo;
        this.updateVersion = value.updateVersion;
	
	}
	
	/**
	 * The parameter order differs from the field order, because updateVersion comes before
	 * extraInfo, so positional calls must follow this signature. emailConfirmFlag is not a
	 * parameter and stays null until setEmailConfirmFlag is called.
	 */
	public UserIdentifierDetailInfo(Long id, Long ownerUid, Byte identifierType, String identifierToken, String verificationCode, Byte claimStatus, java.sql.Timestamp createTime, java.sql.Timestamp notifyTime, Integer namespaceId, Integer regionCode, Long updateVersion, String extraInfo) {
        this.id = id;
        this.ownerUid = ownerUid;
        this.identifierType = identifierType;
        this.identifierToken = identifierToken;
        this.verificationCode = verificationCode;
        this.claimStatus = claimStatus;
        this.createTime = createTime;
        this.notifyTime = notifyTime;
        this.namespaceId = namespaceId;
        this.regionCode = regionCode;
        this.updateVersion = updateVersion;
        this.extraInfo = extraInfo;
    }

    public Long getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(Long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerUid() {
        return this.ownerUid;
    }

    public void setOwnerUid(Long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public Byte getIdentifierType() {
        return this.identifierType;
    }

    public void setIdentifierType(Byte identifierType) {
        this.identifierType = identifierType;
    }

    public String getIdentifierToken() {
        return this.identifierToken;
    }

    public void setIdentifierToken(String identifierToken) {
        this.identifierToken = identifierToken;
    }

    public String getVerificationCode() {
        return this.verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public Byte getClaimStatus() {
        return this.claimStatus;
    }

    public void setClaimStatus(Byte claimStatus) {
        this.claimStatus = claimStatus;
    }

    public java.sql.Timestamp getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(java.sql.Timestamp createTime) {
        this.createTime = createTime;
    }

    public java.sql.Timestamp getNotifyTime() {
        return this.notifyTime;
    }

    public void setNotifyTime(java.sql.Timestamp notifyTime) {
        this.notifyTime = notifyTime;
    }

    public Integer getNamespaceId() {
        return this.namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Integer getRegionCode() {
        return this.regionCode;
    }

    public void setRegionCode(Integer regionCode) {
        this.regionCode = regionCode;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Byte getEmailConfirmFlag() {
        return this.emailConfirmFlag;
    }

    public void setEmailConfirmFlag(Byte emailConfirmFlag) {
        this.emailConfirmFlag = emailConfirmFlag;
    }

	@Override
	public String toString() {
		// Joins the values with ", " inside parentheses, from id through updateVersion in
		// declaration order. String concatenation prints null fields as "null" and Timestamps in
		// their own toString format.
		return "EhUserIdentifiers (" + 
		        this.id  + 
		         ", " + this.ownerUid  + 
		         ", " + this.identifierType  + 
		         ", " + this.identifierToken  + 
		         ", " + this.verificationCode  + 
		         ", " + this.claimStatus  + 
		         ", " + this.createTime  + 
		         ", " + this.notifyTime  + 
		         ", " + this.namespaceId  + 
		         ", " + this.regionCode  + 
		         ", " + this.extraInfo  + 
		         ", " + this.updateVersion  +
                ")";
	}
}
