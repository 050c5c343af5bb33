/*
 * Holds the full record of one address book member as plain properties, sharing many contact
 * fields with AddressBookMemberCommand and adding display data such as avatar, work signature,
 * enterprise name and admin flag. Related data is kept here as nested objects (departments, job
 * positions, a JobLevelDTO and SimpleLabelDTO labels) where AddressBookMemberCommand carries plain
 * ids. Every field starts null and each setter stores its argument as given, with no checks.
 */
package com.taltevo.rest.addressbook.dto;

import com.taltevo.rest.organization.dto.SimpleOrgDTO;
import com.taltevo.rest.organization.label.SimpleLabelDTO;
import com.taltevo.rest.organization.position.SimpleJobPositionDTO;
import com.taltevo.rest.organization_v6.JobLevelDTO;

import java.util.List;

/**
 * Detail of one address book member, with departments, job positions, job level, labels and
 * customized fields.
 */
public class AddressBookMemberDetailDTO {

    private Long detailId;
    /**
     * Held apart from detailId; this class keeps no link between the two ids.
     */
    private Long targetId;
    private String contactName;
    private String contactEnName;
    /**
     * Boxed Byte code, as in AddressBookMemberCommand, and null when not set.
     */
    private Byte gender;
    private String avatar;
    private String regionCode;
    private String contactToken;
    private String contactShortToken;
    private String telephone;
    private String workEmail;
    private String workSignature;
    private String enterpriseName;
    /**
     * A boxed Byte flag rather than a boolean, so it can also be null when not set.
     */
    private Byte adminFlag;
    /**
     * A single department id sits beside the departments list; nothing here requires it to match
     * any entry of that list.
     */
    private Long departmentId;
    private List<SimpleOrgDTO> departments;
    private List<SimpleJobPositionDTO> jobPositions;
    /**
     * The job level arrives as a whole JobLevelDTO, unlike the Integer level and Long id pair in
     * AddressBookMemberCommand.
     */
    private JobLevelDTO jobLevel;
    /**
     * Labels come back as SimpleLabelDTO objects, while AddressBookMemberCommand sends them as
     * plain ids in labelIds.
     */
    private List<SimpleLabelDTO> labels;
    private String employeeNo;
    private String remark;
    /**
     * The indices are kept as strings, not numbers, and this class gives them no meaning of its
     * own.
     */
    private List<String> fixedFieldIndices;
    /**
     * Lists, this one included, are stored by reference, so a caller that edits a list after
     * setting it also changes this object.
     */
    private List<CustomizedFieldDTO> customizedFields;

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getWorkSignature() {
        return workSignature;
    }

    public void setWorkSignature(String workSignature) {
        this.workSignature = workSignature;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Byte getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(Byte adminFlag) {
        this.adminFlag = adminFlag;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public List<SimpleOrgDTO> getDepartments() {
        return departments;
    }

    public void setDepartments(List<SimpleOrgDTO> departments) {
        this.departments = departments;
    }

    public List<SimpleJobPositionDTO> getJobPositions() {
        return jobPositions;
    }

    public void setJobPositions(List<SimpleJobPositionDTO> jobPositions) {
        this.jobPositions = jobPositions;
    }

    public JobLevelDTO getJobLevel() {
        return jobLevel;
    }

    public void setJobLevel(JobLevelDTO jobLevel) {
        this.jobLevel = jobLevel;
    }

    public List<SimpleLabelDTO> getLabels() {
        return labels;
    }

    public void setLabels(List<SimpleLabelDTO> labels) {
        this.labels = labels;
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

    public List<String> getFixedFieldIndices() {
        return fixedFieldIndices;
    }

    public void setFixedFieldIndices(List<String> fixedFieldIndices) {
        this.fixedFieldIndices = fixedFieldIndices;
    }

    public List<CustomizedFieldDTO> getCustomizedFields() {
        return customizedFields;
    }

    public void setCustomizedFields(List<CustomizedFieldDTO> customizedFields) {
        this.customizedFields = customizedFields;
    }
}
