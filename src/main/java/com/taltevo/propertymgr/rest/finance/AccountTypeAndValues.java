/*
 * Holds one accounting dimension together with the value chosen for it: the dimension's id, name,
 * third-party code and type, and the value's id, name and code. It also holds an account code
 * name, a keyword and a debit/credit side. It is a plain bean whose getters and setters only read
 * and write fields. It has no @ApiModel annotation and no toString override, so it prints as the
 * default Object string.
 */
package com.taltevo.propertymgr.rest.finance;

import io.swagger.annotations.ApiModelProperty;

public class AccountTypeAndValues {
    private Long   id;
    @ApiModelProperty("核算项目名称")
    private String accountTypeName;
    @ApiModelProperty("核算项目编码")
    private String thirdAccountTypeCode;

    /**
     * accountType and accountSide are Byte codes whose meanings are not defined in this class. As
     * wrappers they are null when absent rather than 0.
     */
    @ApiModelProperty("核算项目类型")
    private Byte accountType;
    @ApiModelProperty("核算项目的值的name")
    private String primaryValueName;
    @ApiModelProperty("核算项目的值的code")
    private String primaryValueCode;
    @ApiModelProperty("核算项目id")
    private Long    accountTypeId;
    /**
     * accountTypeId and accountTypeValuesId together identify a dimension and one of its values,
     * but nothing here checks that the value belongs to that dimension.
     */
    @ApiModelProperty("核算项目的值id")
    private Long    accountTypeValuesId;

    @ApiModelProperty("定向应用科目")
    private String  accountCodeName;
    @ApiModelProperty("关键字段信息")
    private String  keyword;
    @ApiModelProperty("借貸方向")
    private Byte accountSide;

    public Byte getAccountSide() {
        return accountSide;
    }

    public void setAccountSide(Byte accountSide) {
        this.accountSide = accountSide;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public String getAccountTypeName() {
        return accountTypeName;
    }

    public void setAccountTypeName(String accountTypeName) {
        this.accountTypeName = accountTypeName;
    }

    public String getThirdAccountTypeCode() {
        return thirdAccountTypeCode;
    }

    public void setThirdAccountTypeCode(String thirdAccountTypeCode) {
        this.thirdAccountTypeCode = thirdAccountTypeCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountCodeName() {
        return accountCodeName;
    }

    public void setAccountCodeName(String accountCodeName) {
        this.accountCodeName = accountCodeName;
    }

    public String getPrimaryValueCode() {
        return primaryValueCode;
    }

    public void setPrimaryValueCode(String primaryValueCode) {
        this.primaryValueCode = primaryValueCode;
    }

    public String getPrimaryValueName() {
        return primaryValueName;
    }

    public void setPrimaryValueName(String primaryValueName) {
        this.primaryValueName = primaryValueName;
    }

    public Long getAccountTypeId() {
        return accountTypeId;
    }

    public void setAccountTypeId(Long accountTypeId) {
        this.accountTypeId = accountTypeId;
    }

    public Long getAccountTypeValuesId() {
        return accountTypeValuesId;
    }

    public void setAccountTypeValuesId(Long accountTypeValuesId) {
        this.accountTypeValuesId = accountTypeValuesId;
    }

    public Byte getAccountType() {
        return accountType;
    }

    public void setAccountType(Byte accountType) {
        this.accountType = accountType;
    }
}
