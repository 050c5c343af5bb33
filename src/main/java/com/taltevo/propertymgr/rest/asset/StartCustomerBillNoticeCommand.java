/*
 * Carries the parameters for starting a new-bill notice or arrears dunning run: bill-selection
 * criteria in two forms, a bill count, a notice scheme id with its detail ids, and a sync flag.
 * Every field has a plain getter and setter, and only the sync flag has a default.
 */
package com.taltevo.propertymgr.rest.asset;

import com.taltevo.propertymgr.rest.asset.agentBillItem.ListAgentBillItemCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "新账单通知、欠款催缴通知参数")
public class StartCustomerBillNoticeCommand extends OwnerIdentityBaseCommand {

    /**
     * Stored as sent; nothing here checks it against the number of bills the criteria select.
     */
    @ApiModelProperty(value = "通知账单总数")
    private Long billCount;

    @ApiModelProperty(value = "新账单通知账单、催缴账单选择条件")
    private ListAgentBillItemCommand listAgentBillItemCommand;

    @ApiModelProperty(value = "新账单通知账单、催缴账单选择条件")
    private ListNoticeBillCommand listNoticeBillCommand;

    /**
     * The setter keeps the caller's own list, so later changes to that list show through the
     * getter; null is allowed.
     */
    @ApiModelProperty(value = "方案明细id")
    private List<Long> noticeSchemeDetailIds;

    @ApiModelProperty(value = "方案id")
    private Long noticeSchemeId;

    /**
     * Starts at 0, so a request that omits it reads 0 rather than null, though
     * setSyncronized(null) still stores null; bean-style accessors take the property name from
     * this exact spelling.
     */
    @ApiModelProperty
    private Byte syncronized = 0;

    public Long getBillCount() {
        return billCount;
    }

    public void setBillCount(Long billCount) {
        this.billCount = billCount;
    }

    public Byte getSyncronized() {
        return syncronized;
    }

    public void setSyncronized(Byte syncronized) {
        this.syncronized = syncronized;
    }

    public Long getNoticeSchemeId() {
        return noticeSchemeId;
    }

    public void setNoticeSchemeId(Long noticeSchemeId) {
        this.noticeSchemeId = noticeSchemeId;
    }

    public List<Long> getNoticeSchemeDetailIds() {
        return noticeSchemeDetailIds;
    }

    public void setNoticeSchemeDetailIds(List<Long> noticeSchemeDetailIds) {
        this.noticeSchemeDetailIds = noticeSchemeDetailIds;
    }

    public ListNoticeBillCommand getListNoticeBillCommand() {
        return listNoticeBillCommand;
    }

    public void setListNoticeBillCommand(ListNoticeBillCommand listNoticeBillCommand) {
        this.listNoticeBillCommand = listNoticeBillCommand;
    }

    public ListAgentBillItemCommand getListAgentBillItemCommand() {
        return listAgentBillItemCommand;
    }

    public void setListAgentBillItemCommand(ListAgentBillItemCommand listAgentBillItemCommand) {
        this.listAgentBillItemCommand = listAgentBillItemCommand;
    }

}
