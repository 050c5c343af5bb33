/*
 * Response wrapper adding one OpenListTasksResponse payload to RestResponseBase; it has the same
 * shape as the done-tasks response beside it.
 */
package com.taltevo.corebase.rest.generaltask;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generaltask.open.OpenListTasksResponse;

public class GeneralTaskListToDoTasksRestResponse extends RestResponseBase {

	private OpenListTasksResponse response;

	public OpenListTasksResponse getResponse() {
		return response;
	}

	public void setResponse(OpenListTasksResponse response) {
		this.response = response;
	}
}
