/*
 * Response wrapper that adds one SpaceMarkerTypeResponse payload to RestResponseBase; the getter
 * returns whatever the setter last stored, or null if it was never set.
 */
package com.taltevo.corebase.rest.spacemarker;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.spacemarker.SpaceMarkerTypeResponse;

public class SpacemarkerListSpaceMarkerTypesRestResponse extends RestResponseBase {

	private SpaceMarkerTypeResponse response;

	public SpaceMarkerTypeResponse getResponse() {
		return response;
	}

	public void setResponse(SpaceMarkerTypeResponse response) {
		this.response = response;
	}
}
