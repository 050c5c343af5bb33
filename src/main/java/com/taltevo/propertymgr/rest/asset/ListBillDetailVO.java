package com.taltevo.propertymgr.rest.asset;

/**
 * One bill of a period, as a bill list shows it.
 */
public class ListBillDetailVO {

    private BillGroupDTO billGroupDTO;

    public BillGroupDTO getBillGroupDTO() {
        return billGroupDTO;
    }

    public void setBillGroupDTO(BillGroupDTO billGroupDTO) {
        this.billGroupDTO = billGroupDTO;
    }
}
