/*
 * Holds two identifiers of an order to revoke, an order number string and a numeric order id,
 * beside what OwnerIdentityBaseCommand supplies; neither is required or checked here.
 */
package com.taltevo.propertymgr.rest.asset.revoke;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;
import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class RevokeOrderCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty(" 业务订单编号")
    private String orderNumber;

    @ApiModelProperty(" 订单id")
    private Long generalOrderId;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Long getGeneralOrderId() {
        return generalOrderId;
    }

    public void setGeneralOrderId(Long generalOrderId) {
        this.generalOrderId = generalOrderId;
    }

    /**
     * Renders the command through StringHelper.toJsonString, so logs show its fields instead of
     * the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
