/*
 * Response wrapper that adds one OpenListTasksResponse payload to RestResponseBase, the same
 * payload type the to-do tasks response in this package uses.
 */
package com.taltevo.corebase.rest.generaltask;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generaltask.open.OpenListTasksResponse;

public class GeneralTaskListDoneTasksRestResponse extends RestResponseBase {

	private OpenListTasksResponse response;

	public OpenListTasksResponse getResponse() {
		return response;
	}

	public void setResponse(OpenListTasksResponse response) {
		this.response = response;
	}
}
