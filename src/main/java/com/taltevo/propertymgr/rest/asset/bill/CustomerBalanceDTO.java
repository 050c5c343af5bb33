/*
 * Response shape holding a customer's two balance totals, deposit balance and stored-value account
 * balance, as nullable BigDecimal fields with plain accessors.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel
public class CustomerBalanceDTO {

    /**
     * Both totals stay null until set, so a null here means not filled in, which differs from a
     * zero balance.
     */
    @ApiModelProperty(value = "押金余额")
    private BigDecimal totalDepositBalance;

    @ApiModelProperty(value = "客户储值余额")
    private BigDecimal totalAccountBalance;

    public BigDecimal getTotalDepositBalance() {
        return totalDepositBalance;
    }

    public void setTotalDepositBalance(BigDecimal totalDepositBalance) {
        this.totalDepositBalance = totalDepositBalance;
    }

    public BigDecimal getTotalAccountBalance() {
        return totalAccountBalance;
    }

    public void setTotalAccountBalance(BigDecimal totalAccountBalance) {
        this.totalAccountBalance = totalAccountBalance;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

}
