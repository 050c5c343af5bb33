/*
 * Response wrapper whose payload is a single Long, null until set, on top of RestResponseBase.
 */
package com.taltevo.corebase.rest.spacemarker;

import com.taltevo.rest.RestResponseBase;

public class SpacemarkerCreateOrUpdateMarkerMapRestResponse extends RestResponseBase {

	private Long response;

	public Long getResponse() {
		return response;
	}

	public void setResponse(Long response) {
		this.response = response;
	}
}
