package com.taltevo.rest.user.user;

/**
 * Activity logs of a user.
 */
public class ListUserActivityLogResponse {
}
