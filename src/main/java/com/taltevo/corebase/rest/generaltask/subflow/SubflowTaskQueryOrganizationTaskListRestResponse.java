/*
 * Response wrapper that adds one OrganizationQueryTaskListResponse payload to RestResponseBase;
 * the getter and setter read and write that single field directly, and it is null until set.
 */
package com.taltevo.corebase.rest.generaltask.subflow;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.task.OrganizationQueryTaskListResponse;

public class SubflowTaskQueryOrganizationTaskListRestResponse extends RestResponseBase {

	private OrganizationQueryTaskListResponse response;

	public OrganizationQueryTaskListResponse getResponse() {
		return response;
	}

	public void setResponse(OrganizationQueryTaskListResponse response) {
		this.response = response;
	}
}
