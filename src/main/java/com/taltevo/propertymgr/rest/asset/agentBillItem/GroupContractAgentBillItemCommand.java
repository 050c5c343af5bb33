/*
 * Carries the query for one contract's agent bill items grouped by billing period: contract id,
 * status, anchor-based paging, a cut-off date with how fees up to it are handled, and a list of
 * pay states. The fields are plain and unvalidated.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.propertymgr.rest.asset.OwnerIdentityBaseCommand;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Describe： 合同账期分组代管账单参数
 */
@ApiModel("合同账期分组代管账单")
public class GroupContractAgentBillItemCommand extends OwnerIdentityBaseCommand {

    @ApiModelProperty("合同id")
    private Long contractId;

    @ApiModelProperty(value = "状态")
    private Byte status;

    /**
     * Paging uses an anchor plus a page size rather than an offset; neither is defaulted here, and
     * both may be null.
     */
    @ApiModelProperty(value = "pageAnchor")
    private Long pageAnchor;

    @ApiModelProperty(value = "pageSize")
    private Integer pageSize;

    @ApiModelProperty(value = "截止日期")
    private Long endTimeByDay;

    /**
     * Per its annotation, this sets how fees falling within the endTimeByDay cut-off are handled.
     */
    @ApiModelProperty(value = "截至日期内费用处理方式")
    private ItemGenerationMethod itemGenerationMethod;

    /**
     * Codes 0, 1 and 2 line up with AgentBillItemPayStatus UNPAID, PAID and DUEPAID; the list may
     * be null or empty, and duplicates are not removed.
     */
    @ApiModelProperty("    // 0未收/1已收/2部分已收")
    private List<Byte> paidStatus;

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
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

    public Long getEndTimeByDay() {
        return endTimeByDay;
    }

    public void setEndTimeByDay(Long endTimeByDay) {
        this.endTimeByDay = endTimeByDay;
    }

    public ItemGenerationMethod getItemGenerationMethod() {
        return itemGenerationMethod;
    }

    public void setItemGenerationMethod(ItemGenerationMethod itemGenerationMethod) {
        this.itemGenerationMethod = itemGenerationMethod;
    }

    public List<Byte> getPaidStatus() {
        return paidStatus;
    }

    public void setPaidStatus(List<Byte> paidStatus) {
        this.paidStatus = paidStatus;
    }
}
