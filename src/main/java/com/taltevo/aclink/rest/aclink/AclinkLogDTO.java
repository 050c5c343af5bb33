package com.taltevo.aclink.rest.aclink;

/**
 * One open-door log entry.
 */
public class AclinkLogDTO {
}
