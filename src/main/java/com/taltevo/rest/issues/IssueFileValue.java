package com.taltevo.rest.issues;

/**
 * A file attached to an issue operation record.
 */
public class IssueFileValue {
}
