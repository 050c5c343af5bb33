/*
 * Holds a whole relocation request as a mutable bean: the requestor and enterprise details, the
 * dates, the item list and custom fields, and the QR code and share URLs. Each getter returns
 * exactly what its setter stored, with no defaults, copies or checks. Every field is a wrapper or
 * reference type, so each is null until set.
 */
package com.taltevo.customsp.rest.relocation;

import com.taltevo.customsp.rest.commen.CustomFieldDTO;
import java.sql.Timestamp;
import java.util.List;

/**
 * A request to move goods out of a park, as carried in the custom object of its flow case.
 * uploadType is a RelocationUploadType code telling whether items come with images.
 */
public class RelocationRequestDTO {

    private Long id;
    private String requestNo;
    private String requestorName;
    /**
     * The enterprise id, name and address are set independently, and nothing here keeps them
     * consistent with one another.
     */
    private Long requestorEnterpriseId;
    private String requestorEnterpriseName;
    private String requestorEnterpriseAddress;
    private String contactPhone;
    /**
     * java.sql.Timestamp objects are mutable and are held by reference, so changing a passed
     * object later also changes this request.
     */
    private Timestamp createTime;
    private Timestamp relocationDate;
    private String remark;
    /**
     * Matched against RelocationUploadType codes; STANDARD is 0, and its enum doc says each item
     * then comes with an image. Null means the type was never set.
     */
    private Byte uploadType;
    /**
     * Items keep the order they were given in; for a STANDARD upload, each item's attachment is
     * where its image goes.
     */
    private List<RelocationRequestItemDTO> items;
    /**
     * CustomFieldDTO comes from the shared commen package; the list is stored by reference, and
     * null is distinct from empty.
     */
    private List<CustomFieldDTO> customField;
    /**
     * The QR code and share URLs are plain strings with no format check.
     */
    private String qrCodeUrl;
    private String shareUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(String requestNo) {
        this.requestNo = requestNo;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public Long getRequestorEnterpriseId() {
        return requestorEnterpriseId;
    }

    public void setRequestorEnterpriseId(Long requestorEnterpriseId) {
        this.requestorEnterpriseId = requestorEnterpriseId;
    }

    public String getRequestorEnterpriseName() {
        return requestorEnterpriseName;
    }

    public void setRequestorEnterpriseName(String requestorEnterpriseName) {
        this.requestorEnterpriseName = requestorEnterpriseName;
    }

    public String getRequestorEnterpriseAddress() {
        return requestorEnterpriseAddress;
    }

    public void setRequestorEnterpriseAddress(String requestorEnterpriseAddress) {
        this.requestorEnterpriseAddress = requestorEnterpriseAddress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getRelocationDate() {
        return relocationDate;
    }

    public void setRelocationDate(Timestamp relocationDate) {
        this.relocationDate = relocationDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Byte getUploadType() {
        return uploadType;
    }

    public void setUploadType(Byte uploadType) {
        this.uploadType = uploadType;
    }

    public List<RelocationRequestItemDTO> getItems() {
        return items;
    }

    public void setItems(List<RelocationRequestItemDTO> items) {
        this.items = items;
    }

    public List<CustomFieldDTO> getCustomField() {
        return customField;
    }

    public void setCustomField(List<CustomFieldDTO> customField) {
        this.customField = customField;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
