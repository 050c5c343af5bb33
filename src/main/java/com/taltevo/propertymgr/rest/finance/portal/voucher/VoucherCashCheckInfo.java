/*
 * Carries one cash-flow accounting entry for a voucher detail row: an auxiliary code and name, an
 * item code and name, and the amount in both original and local currency. All six fields are
 * strings, and each method only reads or writes one field, so there is no call order and any field
 * stays null until it is set. ZlVoucherFormDTO keeps a list of these per row.
 */
package com.taltevo.propertymgr.rest.finance.portal.voucher;

import io.swagger.annotations.ApiModelProperty;

/**
 * 现金流量核算
 */
public final class VoucherCashCheckInfo {

    /**
     * 现金流量核算辅助编码
     */
    @ApiModelProperty(value = "现金流量核算辅助编码")
    private String extra1TypeCode;
    /**
     * 现金流量核算辅助编码名称
     */
    @ApiModelProperty(value = "现金流量核算辅助名称")
    private String extra1TypeName;
    /**
     * 现金流量核算项目编码
     */
    @ApiModelProperty(value = "现金流量核算项目编码")
    private String typeCode;
    /**
     * 现金流量核算项目名称
     */
    @ApiModelProperty(value = "现金流量核算项目名称")
    private String typeName;
    /**
     * 原币金额
     */
    @ApiModelProperty(value = "原币金额")
    private String originalAmount;
    /**
     * 本币金额
     */
    @ApiModelProperty(value = "本币金额")
    private String localAmount;

    public String getTypeCode() {
        return typeCode;
    }

    public String getExtra1TypeCode() {
        return extra1TypeCode;
    }

    public void setExtra1TypeCode(String extra1TypeCode) {
        this.extra1TypeCode = extra1TypeCode;
    }

    public String getExtra1TypeName() {
        return extra1TypeName;
    }

    public void setExtra1TypeName(String extra1TypeName) {
        this.extra1TypeName = extra1TypeName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Both amounts are kept as text, so nothing here parses, rounds or checks them; a caller must
     * convert them before doing arithmetic, and a null or malformed value only fails at that
     * point.
     */
    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getLocalAmount() {
        return localAmount;
    }

    public void setLocalAmount(String localAmount) {
        this.localAmount = localAmount;
    }
}
