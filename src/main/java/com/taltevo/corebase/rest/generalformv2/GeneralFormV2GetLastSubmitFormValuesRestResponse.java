/*
 * Response wrapper that adds a single GetLastSubmitFormValuesResponse payload to RestResponseBase;
 * the payload is stored as given and stays null until setResponse is called.
 */
package com.taltevo.corebase.rest.generalformv2;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GetLastSubmitFormValuesResponse;

public class GeneralFormV2GetLastSubmitFormValuesRestResponse extends RestResponseBase {

	private GetLastSubmitFormValuesResponse response;

	public GetLastSubmitFormValuesResponse getResponse() {
		return response;
	}

	public void setResponse(GetLastSubmitFormValuesResponse response) {
		this.response = response;
	}
}
