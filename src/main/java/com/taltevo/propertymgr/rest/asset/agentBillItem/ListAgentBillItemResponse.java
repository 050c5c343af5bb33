/*
 * Returns one page of agent bill items with two counts, while the summary amount fields come from
 * the inherited AgentItemSummaryAmountDTO. @ItemType records AgentBillItemDTO as the list's
 * element type.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.discover.ItemType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("代管账单查询返回")
public class ListAgentBillItemResponse extends AgentItemSummaryAmountDTO {

    @ItemType(AgentBillItemDTO.class)
    @ApiModelProperty("代管账单集合")
    private List<AgentBillItemDTO> agentBillItemDTOS;

    /**
     * Both counts start at 0 rather than null. A response built with no matches therefore reports
     * zero totals, unless a setter writes null.
     */
    @ApiModelProperty("总条数")
    private Long totalNum = 0l;

    @ApiModelProperty("客户数")
    private Long totalCustomerCount = 0l;

    public List<AgentBillItemDTO> getAgentBillItemDTOS() {
        return agentBillItemDTOS;
    }

    public void setAgentBillItemDTOS(List<AgentBillItemDTO> agentBillItemDTOS) {
        this.agentBillItemDTOS = agentBillItemDTOS;
    }

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    public Long getTotalCustomerCount() {
        return totalCustomerCount;
    }

    public void setTotalCustomerCount(Long totalCustomerCount) {
        this.totalCustomerCount = totalCustomerCount;
    }
}
