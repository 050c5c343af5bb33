package com.taltevo.propertymgr.rest.asset;

import java.util.List;

/**
 * A bill group of a bill detail, with its bill items.
 */
public class BillGroupDTO {

    private List<BillItemDTO> billItemDTOList;

    public List<BillItemDTO> getBillItemDTOList() {
        return billItemDTOList;
    }

    public void setBillItemDTOList(List<BillItemDTO> billItemDTOList) {
        this.billItemDTOList = billItemDTOList;
    }
}
