/*
 * Carries one field of a general form (its name, type, value, display flags and validation
 * message) between the REST layer and its callers, and can nest a group of further fields of the
 * same type under it. All state is plain boxed values, so an unset field stays null rather than
 * taking a default, and callers must treat null flags as "not given". Instances are built either
 * empty and filled through setters, or through one of the two convenience constructors. The JSON
 * text from toString includes the nested members.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so the members list also has to hold serializable elements when an instance is
 * serialized with Java serialization.
 */
public class GeneralFormFieldDTO implements Serializable {

	private static final long serialVersionUID = 762347391L;
	
	private String fieldName;
    private String fieldType;
    private String fieldCustomType;
    private Byte layoutSetting; // []终端布局的mask byte, 共两byte
    private String fieldValue;  // []取决于field type，更新时如果第一位是b 则相对原先操作
    private Byte requiredFlag;
    private Byte readonly;
    private Byte modifyFlag;
    private Byte deleteFlag;
    private String fieldExtra;
    private Byte status;
    private Long identityId;
    private String fieldCategory;
    private String globalIdentityId; // []可以是abstractfield.id, 或者 g_entity.identity_id
    private Byte flowNodeVisibility; // []字段根据节点流程可见性控制, 0:默认全部流程节点可见,1:仅填写节点可见
    /**
     * Filled only through its setter, because no constructor sets it; it sits beside fieldValue so
     * a caller can carry the earlier value alongside the new one.
     */
    private String oldFieldValue;
    private Byte businessVisibility; // 业务域中该字段是否有可见性  0.不可见 1.可见
    private Byte optionRelationFlag; //附件挂down关联
    private String validateErrorMsg; // 字段校验返回错误提示信息
    private String editRouter;		 // 文件字段支持跳转路由，例如：添加附件

    // group fields
    private Long groupId;
    /**
     * This and the following group fields are left null by both argument constructors and are set
     * only through setters.
     */
    private String subFieldName;
    /**
     * The element type is named here because generic type arguments are erased at runtime, so code
     * that reads this annotation learns that each member is itself a GeneralFormFieldDTO. This
     * makes the structure a tree: a member can hold its own members.
     */
    @ItemType(GeneralFormFieldDTO.class)
    private List<GeneralFormFieldDTO> members;
    private Byte groupContainFlag;
    
    //记录子表头是否折叠 0 不折叠 ; 1折叠
    private Byte foldFlag;
    //屏幕分辨率 0普通 1小屏
    private Byte foldMode;
    /**
     * Leaves every field null, which lets code that builds an object first and then fills it
     * through setters create an instance.
     */
    public GeneralFormFieldDTO() {
    	
    }
    
    /**
     * Sets only the name and value and leaves every flag null, for a field that is identified by
     * name and carries just a value.
     */
    public GeneralFormFieldDTO(String fieldName, String fieldValue) {
    	this.fieldName = fieldName;
    	this.fieldValue = fieldValue;
    }
    
    /**
     * Copies the thirteen basic attributes in argument order. Every field declared after
     * fieldCategory (globalIdentityId, the visibility flags, oldFieldValue, the group fields and
     * the fold settings) stays null. The super() call is the implicit Object constructor and
     * changes nothing.
     */
    public GeneralFormFieldDTO(String fieldName, String fieldType, String fieldCustomType,
			Byte layoutSetting, String fieldValue, Byte requiredFlag, Byte readonly, Byte modifyFlag,
			Byte deleteFlag, String fieldExtra, Byte status, Long identityId, String fieldCategory) {
		super();
		this.fieldName = fieldName;
		this.fieldType = fieldType;
		this.fieldCustomType = fieldCustomType;
		this.layoutSetting = layoutSetting;
		this.fieldValue = fieldValue;
		this.requiredFlag = requiredFlag;
		this.readonly = readonly;
		this.modifyFlag = modifyFlag;
		this.deleteFlag = deleteFlag;
		this.fieldExtra = fieldExtra;
		this.status = status;
		this.identityId = identityId;
		this.fieldCategory = fieldCategory;
	}

	/**
	 * Renders the whole object as JSON through StringHelper, so nested members appear in the
	 * output too, and a large group tree gives a long string.
	 */
	@Override 
    public String toString() {
        return StringHelper.toJsonString(this);
    }

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldCustomType() {
		return fieldCustomType;
	}

	public void setFieldCustomType(String fieldCustomType) {
		this.fieldCustomType = fieldCustomType;
	}

	public Byte getLayoutSetting() {
		return layoutSetting;
	}

	public void setLayoutSetting(Byte layoutSetting) {
		this.layoutSetting = layoutSetting;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public Byte getRequiredFlag() {
		return requiredFlag;
	}

	public void setRequiredFlag(Byte requiredFlag) {
		this.requiredFlag = requiredFlag;
	}

	public Byte getReadonly() {
		return readonly;
	}

	public void setReadonly(Byte readonly) {
		this.readonly = readonly;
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

	public String getFieldExtra() {
		return fieldExtra;
	}

	public void setFieldExtra(String fieldExtra) {
		this.fieldExtra = fieldExtra;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Long getIdentityId() {
		return identityId;
	}

	public void setIdentityId(Long identityId) {
		this.identityId = identityId;
	}

	public String getFieldCategory() {
		return fieldCategory;
	}

	public void setFieldCategory(String fieldCategory) {
		this.fieldCategory = fieldCategory;
	}

	public String getGlobalIdentityId() {
		return globalIdentityId;
	}

	public void setGlobalIdentityId(String globalIdentityId) {
		this.globalIdentityId = globalIdentityId;
	}

	public Byte getFlowNodeVisibility() {
		return flowNodeVisibility;
	}

	public void setFlowNodeVisibility(Byte flowNodeVisibility) {
		this.flowNodeVisibility = flowNodeVisibility;
	}

	public String getOldFieldValue() {
		return oldFieldValue;
	}

	public void setOldFieldValue(String oldFieldValue) {
		this.oldFieldValue = oldFieldValue;
	}

	public Byte getBusinessVisibility() {
		return businessVisibility;
	}

	public void setBusinessVisibility(Byte businessVisibility) {
		this.businessVisibility = businessVisibility;
	}

	public Byte getOptionRelationFlag() {
		return optionRelationFlag;
	}

	public void setOptionRelationFlag(Byte optionRelationFlag) {
		this.optionRelationFlag = optionRelationFlag;
	}
	
	public String getValidateErrorMsg() {
		return validateErrorMsg;
	}

	public void setValidateErrorMsg(String validateErrorMsg) {
		this.validateErrorMsg = validateErrorMsg;
	}

	public String getEditRouter() {
		return editRouter;
	}

	public void setEditRouter(String editRouter) {
		this.editRouter = editRouter;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public String getSubFieldName() {
		return subFieldName;
	}

	public void setSubFieldName(String subFieldName) {
		this.subFieldName = subFieldName;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * object's members.
	 */
	public List<GeneralFormFieldDTO> getMembers() {
		return members;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * through this object.
	 */
	public void setMembers(List<GeneralFormFieldDTO> members) {
		this.members = members;
	}

	public Byte getGroupContainFlag() {
		return groupContainFlag;
	}

	public void setGroupContainFlag(Byte groupContainFlag) {
		this.groupContainFlag = groupContainFlag;
	}

	public Byte getFoldFlag() {
		return foldFlag;
	}

	public void setFoldFlag(Byte foldFlag) {
		this.foldFlag = foldFlag;
	}
	
	public Byte getFoldMode() {
		return foldMode;
	}

	public void setFoldMode(Byte foldMode) {
		this.foldMode = foldMode;
	}

	/**
	 * Static, so it can be read without an instance. It returns the same constant that Java
	 * serialization compares when it reads a serialized instance back.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
