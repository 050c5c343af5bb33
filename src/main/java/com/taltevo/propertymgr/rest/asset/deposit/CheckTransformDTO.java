/*
 * Pairs a bill item id with a Byte flag saying whether a received-payment transfer may be done on
 * that item, exposed through the Swagger-annotated API.
 */
package com.taltevo.propertymgr.rest.asset.deposit;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class CheckTransformDTO {

	@ApiModelProperty("明细id")
    private Long billItemId;

	@ApiModelProperty("是否可以进行已收转款操作")
	private Byte canTransform;

	public Long getBillItemId() {
		return billItemId;
	}

	public void setBillItemId(Long billItemId) {
		this.billItemId = billItemId;
	}

	public Byte getCanTransform() {
		return canTransform;
	}

	public void setCanTransform(Byte canTransform) {
		this.canTransform = canTransform;
	}

	/**
	 * Renders the object through StringHelper.toJsonString rather than the default identity
	 * string.
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}

	
}
