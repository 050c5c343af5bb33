package com.taltevo.rest.launchpadbase;

/**
 * An app on the launchpad.
 */
public class AppDTO {
}
