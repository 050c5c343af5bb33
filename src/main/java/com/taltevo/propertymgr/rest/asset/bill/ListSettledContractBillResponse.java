/*
 * Returns a list of contract bills with a total count as a plain bean, and toString renders it as
 * JSON through StringHelper.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel
public class ListSettledContractBillResponse {
    @ApiModelProperty("合同账单集合")
    private List<ContractBillDTO> contractBillDTOList;
    /**
     * A Long with no initialiser, so it is null rather than 0 until the caller sets it.
     */
    private Long totalNum;

    public Long getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Long totalNum) {
        this.totalNum = totalNum;
    }

    public List<ContractBillDTO> getContractBillDTOList() {
        return contractBillDTOList;
    }

    public void setContractBillDTOList(List<ContractBillDTO> contractBillDTOList) {
        this.contractBillDTOList = contractBillDTOList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
