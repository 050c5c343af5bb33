package com.taltevo.rest.issues;

/**
 * An issue (task) as cached on the device in JSON form.
 */
public class IssueDTO {
}
