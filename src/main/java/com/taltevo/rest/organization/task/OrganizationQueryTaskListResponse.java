package com.taltevo.rest.organization.task;

/**
 * Sub flow tasks of an organization.
 */
public class OrganizationQueryTaskListResponse {
}
