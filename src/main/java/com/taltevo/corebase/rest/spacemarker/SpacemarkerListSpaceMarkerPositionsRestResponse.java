/*
 * Response wrapper that adds one SpaceMarkerPositionDTO payload to RestResponseBase; the getter
 * and setter pass that field through unchanged, and it is null until set.
 */
package com.taltevo.corebase.rest.spacemarker;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.spacemarker.SpaceMarkerPositionDTO;

public class SpacemarkerListSpaceMarkerPositionsRestResponse extends RestResponseBase {

	private SpaceMarkerPositionDTO response;

	public SpaceMarkerPositionDTO getResponse() {
		return response;
	}

	public void setResponse(SpaceMarkerPositionDTO response) {
		this.response = response;
	}
}
