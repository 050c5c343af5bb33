package com.taltevo.rest.organization.task;

/**
 * Sub flow task.
 */
public class SubFlowTaskDTO {
}
