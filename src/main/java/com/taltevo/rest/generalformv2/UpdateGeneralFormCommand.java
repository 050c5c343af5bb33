/*
 * Carries a request to update a general form: the form id, form-level flags and layout choices,
 * the full list of field definitions, user selections, and the namespace, seal and app ids. The
 * fields are plain, with no logic between them. Only formId carries a constraint, and that
 * constraint is checked only where a javax.validation validator is run on the command. Any other
 * field may arrive null, so the receiving code has to treat each null as "not given". toString
 * renders the whole command, nested form fields included, as JSON for logging.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.organization_v6.UserSelectionDTO;
import com.taltevo.util.StringHelper;

import java.util.List;

import javax.validation.constraints.NotNull;

public class UpdateGeneralFormCommand {

	/**
	 * Enforced only when the command passes through bean validation. Code that builds the command
	 * by hand and skips validation can still pass a null id.
	 */
	@NotNull
	private Long formId;
	private String formAttribute;
	private Byte modifyFlag;
	private Byte deleteFlag;
	/**
	 * Each entry is a GeneralFormFieldDTO that can nest further members; the annotation names the
	 * element type because the generic type is erased at runtime.
	 */
	@ItemType(GeneralFormFieldDTO.class)
    private List<GeneralFormFieldDTO> formFields;
	private Byte formValueSearchFlag;	 //是否展开搜索表单值
    private Byte editLayoutType;         //编辑布局方式 0 是老的那种列表条形；1.是网格展示(钉钉一样)
    private Byte webEditLayoutType;      //后台编辑布局方式 0 是老的那种列表条形；1.是网格展示(钉钉一样)
    /**
     * Typed through the annotation for the same reason as formFields, since the element class is
     * defined in the organization package and is not visible from the erased List type.
     */
    @ItemType(UserSelectionDTO.class)
    private List<UserSelectionDTO> userSelections;
	/**
	 * Boxed Integer, so null here means no namespace was given; it is not treated as zero.
	 */
	private Integer namespaceId;
	private Long sealId;  //印章
	private Long appId;
	private Byte autoFillFlag;	//是否需要自动填
	/**
	 * Serializes every field, including the full formFields tree and the user selections, so the
	 * string grows with the size of the form.
	 */
	@Override 
    public String toString() {
        return StringHelper.toJsonString(this);
    }

	public Long getFormId() {
		return formId;
	}

	public void setFormId(Long formId) {
		this.formId = formId;
	}

	public String getFormAttribute() {
		return formAttribute;
	}

	public void setFormAttribute(String formAttribute) {
		this.formAttribute = formAttribute;
	}

	public Byte getModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(Byte modifyFlag) {
		this.modifyFlag = modifyFlag;
	}

	public Byte getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Byte deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public List<GeneralFormFieldDTO> getFormFields() {
		return formFields;
	}

	public void setFormFields(List<GeneralFormFieldDTO> formFields) {
		this.formFields = formFields;
	}

	public Byte getFormValueSearchFlag() {
		return formValueSearchFlag;
	}

	public void setFormValueSearchFlag(Byte formValueSearchFlag) {
		this.formValueSearchFlag = formValueSearchFlag;
	}

	public Byte getEditLayoutType() {
		return editLayoutType;
	}

	public void setEditLayoutType(Byte editLayoutType) {
		this.editLayoutType = editLayoutType;
	}

	public Byte getWebEditLayoutType() {
		return webEditLayoutType;
	}

	public void setWebEditLayoutType(Byte webEditLayoutType) {
		this.webEditLayoutType = webEditLayoutType;
	}

	public List<UserSelectionDTO> getUserSelections() {
		return userSelections;
	}

	public void setUserSelections(List<UserSelectionDTO> userSelections) {
		this.userSelections = userSelections;
	}

	public Integer getNamespaceId() {
		return namespaceId;
	}

	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}

	public Long getSealId() {
		return sealId;
	}

	public void setSealId(Long sealId) {
		this.sealId = sealId;
	}

	public Long getAppId() {
		return appId;
	}

	public void setAppId(Long appId) {
		this.appId = appId;
	}

	public Byte getAutoFillFlag() {
		return autoFillFlag;
	}

	public void setAutoFillFlag(Byte autoFillFlag) {
		this.autoFillFlag = autoFillFlag;
	}
    
}
