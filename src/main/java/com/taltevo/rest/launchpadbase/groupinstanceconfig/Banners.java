package com.taltevo.rest.launchpadbase.groupinstanceconfig;

/**
 * Instance config of a banner group.
 */
public class Banners {
}
