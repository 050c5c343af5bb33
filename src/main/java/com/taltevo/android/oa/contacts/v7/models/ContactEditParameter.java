package com.taltevo.android.oa.contacts.v7.models;

import java.io.Serializable;

/**
 * What the contact edit page is opened with: the member to edit (detailId, or userId in the
 * organization) or, for a new member, the name, phone, region code and gender to start with.
 * flag brings an already open edit page to the top instead of stacking another one.
 */
public class ContactEditParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    private long organizationId;
    private long appId;
    private long detailId;
    private long userId;
    private String userName;
    private String userPhone;
    private int regionCode;
    private byte gender;
    private int requestCode;
    public boolean flag;

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getDetailId() {
        return detailId;
    }

    public void setDetailId(long detailId) {
        this.detailId = detailId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(int regionCode) {
        this.regionCode = regionCode;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
