package com.taltevo.rest.user.user;

public class ListUserActivityLogResponse {
}
