/*
 * Gathers the fields of one address book member for a single request: ids of the namespace,
 * organization and member detail, contact and account data, department and job assignments, labels
 * and customized fields. Every field is a boxed type or a list that starts null. Each setter
 * stores its argument as given, with no validation, trimming or copying, so a caller fills only
 * the fields it means to send and leaves the rest null.
 */
package com.taltevo.rest.addressbook;

import com.taltevo.rest.addressbook.dto.CustomizedFieldDTO;
import com.taltevo.rest.organization.position.SimpleJobPositionDTO;

import java.util.List;

/**
 * Command to add or update a member of an organization's address book.
 */
public class AddressBookMemberCommand {

    private Integer namespaceId;
    private Long organizationId;
    /**
     * Boxed Long, so null is a state distinct from any id; this class does not decide what a null
     * detail id means for the request.
     */
    private Long detailId;
    private String account;
    private String contactName;
    private String contactEnName;
    /**
     * Kept as a boxed Byte code; nothing in this class limits which values may be set.
     */
    private Byte gender;
    private String regionCode;
    private String contactToken;
    private String contactShortToken;
    private String telephone;
    private String workEmail;
    /**
     * The primary department is held alone while the other departments go in
     * nonPrimaryDepartmentIds; nothing here stops the same id from appearing in both.
     */
    private Long primaryDepartmentId;
    private List<Long> nonPrimaryDepartmentIds;
    /**
     * Job positions are sent as SimpleJobPositionDTO objects, whereas departments and labels are
     * sent only as ids.
     */
    private List<SimpleJobPositionDTO> departmentJobPositions;
    /**
     * Both jobLevel and jobLevelId are carried side by side and neither setter touches the other,
     * so setting one leaves the other as it was.
     */
    private Integer jobLevel;
    private Long jobLevelId;
    /**
     * The list is stored by reference, so changes made to it after setLabelIds show up in this
     * command; the same holds for every list field here.
     */
    private List<Long> labelIds;
    private String employeeNo;
    private String remark;
    private List<CustomizedFieldDTO> customizedFields;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactEnName() {
        return contactEnName;
    }

    public void setContactEnName(String contactEnName) {
        this.contactEnName = contactEnName;
    }

    public Byte getGender() {
        return gender;
    }

    public void setGender(Byte gender) {
        this.gender = gender;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getContactToken() {
        return contactToken;
    }

    public void setContactToken(String contactToken) {
        this.contactToken = contactToken;
    }

    public String getContactShortToken() {
        return contactShortToken;
    }

    public void setContactShortToken(String contactShortToken) {
        this.contactShortToken = contactShortToken;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWorkEmail() {
        return workEmail;
    }

    public void setWorkEmail(String workEmail) {
        this.workEmail = workEmail;
    }

    public Long getPrimaryDepartmentId() {
        return primaryDepartmentId;
    }

    public void setPrimaryDepartmentId(Long primaryDepartmentId) {
        this.primaryDepartmentId = primaryDepartmentId;
    }

    public List<Long> getNonPrimaryDepartmentIds() {
        return nonPrimaryDepartmentIds;
    }

    public void setNonPrimaryDepartmentIds(List<Long> nonPrimaryDepartmentIds) {
        this.nonPrimaryDepartmentIds = nonPrimaryDepartmentIds;
    }

    public List<SimpleJobPositionDTO> getDepartmentJobPositions() {
        return departmentJobPositions;
    }

    public void setDepartmentJobPositions(List<SimpleJobPositionDTO> departmentJobPositions) {
        this.departmentJobPositions = departmentJobPositions;
    }

    public Integer getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(Integer jobLevel) {
        this.jobLevel = jobLevel;
    }

    public Long getJobLevelId() {
        return jobLevelId;
    }

    public void setJobLevelId(Long jobLevelId) {
        this.jobLevelId = jobLevelId;
    }

    public List<Long> getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(List<Long> labelIds) {
        this.labelIds = labelIds;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public void setEmployeeNo(String employeeNo) {
        this.employeeNo = employeeNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<CustomizedFieldDTO> getCustomizedFields() {
        return customizedFields;
    }

    public void setCustomizedFields(List<CustomizedFieldDTO> customizedFields) {
        this.customizedFields = customizedFields;
    }
}
