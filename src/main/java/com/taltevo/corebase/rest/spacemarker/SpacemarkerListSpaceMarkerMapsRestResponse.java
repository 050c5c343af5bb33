/*
 * Response wrapper holding one SpaceMarkerMapDTO payload on top of RestResponseBase, the same
 * payload type as the get-map response beside it.
 */
package com.taltevo.corebase.rest.spacemarker;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.spacemarker.SpaceMarkerMapDTO;

public class SpacemarkerListSpaceMarkerMapsRestResponse extends RestResponseBase {

	private SpaceMarkerMapDTO response;

	public SpaceMarkerMapDTO getResponse() {
		return response;
	}

	public void setResponse(SpaceMarkerMapDTO response) {
		this.response = response;
	}
}
