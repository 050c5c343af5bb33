/*
 * Returns one page of a contract's agent bill items, together with a total fee amount and a total
 * row count.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.discover.ItemType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * Describe： 合同账期分组代管账单返回
 */
@ApiModel("合同账期分组代管账单返回")
public class GroupContractAgentBillItemResponse {

    @ItemType(AgentBillItemDTOs.class)
    List<AgentBillItemDTOs> list;
    /**
     * Set on its own rather than summed from list here.
     */
    @ApiModelProperty(value = "费用总额")
    private BigDecimal totalAmount;
    @ApiModelProperty(value = " 总条数")
    private Long totalNum;

    public List<AgentBillItemDTOs> getList() {
        return list;
    }

    public void setList(List<AgentBillItemDTOs> list) {
        this.list = list;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }
}
