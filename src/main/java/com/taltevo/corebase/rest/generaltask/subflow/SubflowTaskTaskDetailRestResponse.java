/*
 * Response wrapper that adds a single SubFlowTaskDTO payload to RestResponseBase, returned by the
 * getter exactly as the setter stored it.
 */
package com.taltevo.corebase.rest.generaltask.subflow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.task.SubFlowTaskDTO;

public class SubflowTaskTaskDetailRestResponse extends RestResponseBase {

	private SubFlowTaskDTO response;

	public SubFlowTaskDTO getResponse() {
		return response;
	}

	public void setResponse(SubFlowTaskDTO response) {
		this.response = response;
	}
}
