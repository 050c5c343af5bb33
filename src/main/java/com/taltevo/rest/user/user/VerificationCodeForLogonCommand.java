/*
 * Carries a logon request made of a namespace, a phone, a verification code and a region, plus an
 * optional wxcode, a module id and a logon scene type. The fields are plain mutable values with no
 * checks in this class, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user.user;

import com.taltevo.util.StringHelper;

public class VerificationCodeForLogonCommand {

	private Integer namespaceId;
	private String phone;
	private String verificationCode;

	private Integer regionCode;
	private String wxcode;

	private Long moduleId;
	/**
	 * Kept as a raw String, neither converted nor validated in this class.
	 */
	private String logonSceneType;
	
	public Integer getNamespaceId() {
		return namespaceId;
	}
	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getVerificationCode() {
		return verificationCode;
	}
	public void setVerificationCode(String verificationCode) {
		this.verificationCode = verificationCode;
	}
	public Integer getRegionCode() {
		return regionCode;
	}
	public void setRegionCode(Integer regionCode) {
		this.regionCode = regionCode;
	}
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getLogonSceneType() {
        return logonSceneType;
    }

    public void setLogonSceneType(String logonSceneType) {
        this.logonSceneType = logonSceneType;
    }
}
