/*
 * Response wrapper that adds one SpaceMarkerMapDTO payload to RestResponseBase; the list-maps
 * response in this package carries the same type.
 */
package com.taltevo.corebase.rest.spacemarker;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.spacemarker.SpaceMarkerMapDTO;

public class SpacemarkerGetSpaceMarkerMapRestResponse extends RestResponseBase {

	private SpaceMarkerMapDTO response;

	public SpaceMarkerMapDTO getResponse() {
		return response;
	}

	public void setResponse(SpaceMarkerMapDTO response) {
		this.response = response;
	}
}
