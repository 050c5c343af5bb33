/*
 * Holds response fields filled through setters and read back through getters, with no logic
 * between them other than toString. toString hands the whole object to StringHelper.toJsonString,
 * so every field appears in the logged text, including both index lists and the nested content
 * cache config. Any field added later shows up there too.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.launchpadbase.IndexDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * System info for the user and device: content server, index icons, license, payment and message
 * settings.
 */
public class SystemInfoResponse {

    private String contentServer;
    /**
     * A Byte wrapper rather than byte, so an unset flag stays null instead of becoming 0.
     */
    private Byte indexFlag;
    /**
     * indexDtos and customIndexDtos are separate lists of the same IndexDTO type. The setters
     * store the list reference they are given, so a caller that changes that list afterwards also
     * changes what this response returns.
     */
    private List<IndexDTO> indexDtos;
    private List<IndexDTO> customIndexDtos;
    private Byte licenseNoticeStatus;
    private Long expireDate;
    private Byte autoSearchNearestCommunityFlag;
    private Long paymentPlatform;
    private String messageEnableReply;
    private ContentCacheConfigDTO contentCacheConfig;
    /**
     * securityPayServer is a separate field from contentServer, and setting one host leaves the
     * other unchanged.
     */
    private String securityPayServer;

    public String getContentServer() {
        return contentServer;
    }

    public void setContentServer(String contentServer) {
        this.contentServer = contentServer;
    }

    public Byte getIndexFlag() {
        return indexFlag;
    }

    public void setIndexFlag(Byte indexFlag) {
        this.indexFlag = indexFlag;
    }

    public List<IndexDTO> getIndexDtos() {
        return indexDtos;
    }

    public void setIndexDtos(List<IndexDTO> indexDtos) {
        this.indexDtos = indexDtos;
    }

    public List<IndexDTO> getCustomIndexDtos() {
        return customIndexDtos;
    }

    public void setCustomIndexDtos(List<IndexDTO> customIndexDtos) {
        this.customIndexDtos = customIndexDtos;
    }

    public Byte getLicenseNoticeStatus() {
        return licenseNoticeStatus;
    }

    public void setLicenseNoticeStatus(Byte licenseNoticeStatus) {
        this.licenseNoticeStatus = licenseNoticeStatus;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public Byte getAutoSearchNearestCommunityFlag() {
        return autoSearchNearestCommunityFlag;
    }

    public void setAutoSearchNearestCommunityFlag(Byte autoSearchNearestCommunityFlag) {
        this.autoSearchNearestCommunityFlag = autoSearchNearestCommunityFlag;
    }

    public Long getPaymentPlatform() {
        return paymentPlatform;
    }

    public void setPaymentPlatform(Long paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public String getMessageEnableReply() {
        return messageEnableReply;
    }

    public void setMessageEnableReply(String messageEnableReply) {
        this.messageEnableReply = messageEnableReply;
    }

    public ContentCacheConfigDTO getContentCacheConfig() {
        return contentCacheConfig;
    }

    public void setContentCacheConfig(ContentCacheConfigDTO contentCacheConfig) {
        this.contentCacheConfig = contentCacheConfig;
    }

    /**
     * The host of the secure payment server, saved for the payment pages.
     */
    public String getSecurityPayServer() {
        return securityPayServer;
    }

    public void setSecurityPayServer(String securityPayServer) {
        this.securityPayServer = securityPayServer;
    }

    /**
     * Serializes every field to JSON, so logging the object prints its whole content.
     */
    @Override
    public String toString() {
        // The text is built fresh on each call, so it shows the field values at the moment of
        // logging, not the values at construction.
        return StringHelper.toJsonString(this);
    }
}
