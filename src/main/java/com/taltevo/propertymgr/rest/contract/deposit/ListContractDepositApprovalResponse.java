package com.taltevo.propertymgr.rest.contract.deposit;

import java.util.List;

/**
 * Value of a contract deposit settlement form field: the deposits under approval.
 */
public class ListContractDepositApprovalResponse {

    private List<ContractDepositApprovalDTO> contractDepositApprovals;

    public List<ContractDepositApprovalDTO> getContractDepositApprovals() {
        return contractDepositApprovals;
    }

    public void setContractDepositApprovals(List<ContractDepositApprovalDTO> contractDepositApprovals) {
        this.contractDepositApprovals = contractDepositApprovals;
    }
}
