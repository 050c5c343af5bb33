/*
 * Holds the request for fetching a customer's notify bills. The bills can be named directly
 * through billIds, or through param, which its annotation describes as an encrypted bill id set to
 * be exchanged at the platform with a short code. agentFlag and feeSetting are byte flags passed
 * along unchanged, and toString renders JSON through StringHelper.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class GetCustomNotifyBillsCommand {

    @ApiModelProperty(value = "是否代管账单")
    private Byte agentFlag;

    @ApiModelProperty(value = "ids")
    private List<Long> billIds;

    @ApiModelProperty(value = "range")
    @Deprecated
    private String range;

    @ApiModelProperty(value = "feeSetting")
    private Byte feeSetting;

    /**
     * Nothing here checks it against billIds, so a request may carry both, either one, or neither.
     */
    @ApiModelProperty(value = "加密的账单id集合，需要从平台那里，用短码换取账单id集合")
    private String param;

    public Byte getAgentFlag() {
        return agentFlag;
    }

    public void setAgentFlag(Byte agentFlag) {
        this.agentFlag = agentFlag;
    }

    public List<Long> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<Long> billIds) {
        this.billIds = billIds;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public Byte getFeeSetting() {
        return feeSetting;
    }

    public void setFeeSetting(Byte feeSetting) {
        this.feeSetting = feeSetting;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
