/*
 * Holds the query for listing charging items, inheriting the owner identity fields from
 * OwnerIdentityCommand and adding a business type filter, anchor-and-size paging, and a late fee
 * display flag. toString renders JSON through StringHelper.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class ListAllChargingItemsCommand extends OwnerIdentityCommand {

    /**
     * The annotation lists 0, 1, 2 and -1 as values, with 0 as the default, but the field itself
     * starts null. Applying that default is left to whatever code reads it.
     */
    @ApiModelProperty(value = "0自营自收(默认)/1代营代收/2代营客收/-1全部")
    private Byte businessType;

    /**
     * Typed Long here, while ListBillExpectanciesOnContractCommand uses Integer for its
     * pageAnchor, so values cannot be copied between the two without conversion.
     */
    @ApiModelProperty(value = "页码")
    private Long pageAnchor;

    @ApiModelProperty(value = "每页大小")
    private Integer pageSize;

    @ApiModelProperty(value = "是否展示滞纳金")
    private Byte showLateFee;

    public Byte getShowLateFee() {
        return showLateFee;
    }

    public void setShowLateFee(Byte showLateFee) {
        this.showLateFee = showLateFee;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getBusinessType() {
        return businessType;
    }

    public void setBusinessType(Byte businessType) {
        this.businessType = businessType;
    }
}
