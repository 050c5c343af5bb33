/*
 * Carries a list of CustomerBillContactUsersInfo entries, a type from the spacebase customer DTO
 * package, in a RestResponseBase reply; the setter keeps the caller's list instance without
 * copying.
 */
package com.taltevo.propertymgr.rest.propertymgr.asset.agentBillItem.reminderNotice;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.spacebase.rest.customer.dto.CustomerBillContactUsersInfo;

import java.util.List;

public class AssetAgentReminderNoticeBillReceiverListRestResponse extends RestResponseBase {

    private List<CustomerBillContactUsersInfo> response;

    public List<CustomerBillContactUsersInfo> getResponse() {
        return response;
    }

    public void setResponse(List<CustomerBillContactUsersInfo> response) {
        this.response = response;
    }
}
