/*
 * Carries a ListUserActivityLogResponse payload through a get/set pair on top of whatever
 * RestResponseBase already supplies, holding no other state.
 */
package com.taltevo.user.rest.user;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.user.ListUserActivityLogResponse;

/**
 * <ul>
 * <li>response: 返回结果</li>
 * </ul>
 */
public class ActlogListUserActivityLogsRestResponse extends RestResponseBase {

	private ListUserActivityLogResponse response;

	public ListUserActivityLogResponse getResponse() {
		return response;
	}

	public void setResponse(ListUserActivityLogResponse response) {
		this.response = response;
	}

}
