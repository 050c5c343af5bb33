/*
 * Carries a request to deduct from a deposit. It holds the scope ids (namespace, community,
 * organization, category), the owner by type and id, the deposit id, the deduction granularity and
 * the list of deduction details. According to its annotation, searchFlag says whether the back end
 * should query the fee details itself. The fields are plain accessors with no checks, so nulls, or
 * a mismatch between deductionType and the detail list, are left to the code that handles the
 * command.
 */
package com.taltevo.propertymgr.rest.asset.deposit;

import com.taltevo.discover.ItemType;
import com.taltevo.propertymgr.rest.asset.AssetDepositDeductionDetailDTO;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class DeductDepositCommand {

	@ApiModelProperty("域空间Id")
	private Integer namespaceId;
	
	@ApiModelProperty("项目（园区）Id")
	private Long communityId;
	
	@ApiModelProperty("公司Id")
	private Long organizationId;
	
	@ApiModelProperty("categoryId")
	private Long categoryId;
	
	@ApiModelProperty(" 所属者类型")
    private String ownerType;

    @ApiModelProperty(" 所属者id")
    private Long ownerId;

    @ApiModelProperty(" 押金id")
    private Long depositId;

	/**
	 * The annotation names two values, bill and billItem, but the field is a free String, so any
	 * other text passes through unchecked.
	 */
	@ApiModelProperty("抵扣类型 bill 账单 billItem 明细")
    private String deductionType;

	/**
	 * ItemType names the element class of this list for code that reads the annotation, and unlike
	 * its neighbours the field carries no ApiModelProperty.
	 */
	@ItemType(AssetDepositDeductionDetailDTO.class)
    private List<AssetDepositDeductionDetailDTO> deductionDetailDTOs;

	@ApiModelProperty(" 是否由后端进行抵扣费用明细的查询")
	private Byte searchFlag;

    public Integer getNamespaceId() {
		return namespaceId;
	}

	public void setNamespaceId(Integer namespaceId) {
		this.namespaceId = namespaceId;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public Long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(Long organizationId) {
		this.organizationId = organizationId;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public String getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(String ownerType) {
		this.ownerType = ownerType;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public Long getDepositId() {
		return depositId;
	}

	public void setDepositId(Long depositId) {
		this.depositId = depositId;
	}

	public String getDeductionType() {
		return deductionType;
	}

	public void setDeductionType(String deductionType) {
		this.deductionType = deductionType;
	}

	public List<AssetDepositDeductionDetailDTO> getDeductionDetailDTOs() {
		return deductionDetailDTOs;
	}

	public void setDeductionDetailDTOs(
			List<AssetDepositDeductionDetailDTO> deductionDetailDTOs) {
		this.deductionDetailDTOs = deductionDetailDTOs;
	}

	public Byte getSearchFlag() {
		return searchFlag;
	}

	public void setSearchFlag(Byte searchFlag) {
		this.searchFlag = searchFlag;
	}

	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}

	
    
}
