/*
 * Request body that bundles several single-customer payment commands into one list so a client can
 * submit them together.
 */
package com.taltevo.propertymgr.rest.asset.bill;

import com.taltevo.util.StringHelper;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel
public class BatchCreateBalanceRecordsForPaymentWebCommand {

    /**
     * Package-private and uninitialized, so it stays null until setCmdList runs or a deserializer
     * fills it; the getter returns the stored list itself, not a copy.
     */
    List<CreateBalanceRecordsForPaymentWebCommand> cmdList ;

    public List<CreateBalanceRecordsForPaymentWebCommand> getCmdList() {
        return cmdList;
    }

    public void setCmdList(List<CreateBalanceRecordsForPaymentWebCommand> cmdList) {
        this.cmdList = cmdList;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
