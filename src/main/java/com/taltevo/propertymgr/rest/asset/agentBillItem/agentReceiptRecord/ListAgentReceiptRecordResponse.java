/*
 * Returns agent bill receipt records together with a total count, which is set independently of
 * the list's size.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem.agentReceiptRecord;

import com.taltevo.discover.ItemType;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel("代管账单收款记录查询返回")
public class ListAgentReceiptRecordResponse {
    @ApiModelProperty("代管账单收款记录集合")
    @ItemType(AgentReceiptRecordDTO.class)
    private List<AgentReceiptRecordDTO> agentReceiptRecordDTOS;

    /**
     * Starts at 0 rather than null, so a response built without the setter still reports zero; the
     * list itself stays null.
     */
    @ApiModelProperty("总条数")
    private Integer totalNum = 0;

    public List<AgentReceiptRecordDTO> getAgentReceiptRecordDTOS() {
        return agentReceiptRecordDTOS;
    }

    public void setAgentReceiptRecordDTOS(List<AgentReceiptRecordDTO> agentReceiptRecordDTOS) {
        this.agentReceiptRecordDTOS = agentReceiptRecordDTOS;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
