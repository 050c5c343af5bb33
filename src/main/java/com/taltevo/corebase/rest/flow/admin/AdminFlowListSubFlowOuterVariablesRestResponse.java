/*
 * Response wrapper that adds a single FlowVariableResponse payload to RestResponseBase; the
 * payload stays null until setResponse is called.
 */
package com.taltevo.corebase.rest.flow.admin;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowVariableResponse;

public class AdminFlowListSubFlowOuterVariablesRestResponse extends RestResponseBase {

	private FlowVariableResponse response;

	public FlowVariableResponse getResponse() {
		return response;
	}

	public void setResponse(FlowVariableResponse response) {
		this.response = response;
	}
}
