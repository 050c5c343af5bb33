package com.taltevo.rest.organization.task;

public class OrganizationQueryTaskListResponse {
}
