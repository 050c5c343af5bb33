/*
 * Describes one REST call: the init block sets the endpoint path and the response class for the
 * base request, and clone returns the base class copy.
 */
package com.taltevo.android.vendor.modual.workflow.rest

import android.content.Context
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.propertymgr.rest.contract.GetDurationParamCommand
import com.taltevo.propertymgr.rest.propertymgr.contract.contract.ContractGetDurationRestResponse

class GetDurationForAgentBillRequest(context: Context, command: GetDurationParamCommand) : RestRequestBase(context, command) {

    init {
        setApi("/evh/contract/getDurationForAgentBill")
        //返回值setResponseClazz
        setResponseClazz(ContractGetDurationRestResponse::class.java)
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
