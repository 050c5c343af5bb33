package com.taltevo.rest.launchpadbase;

/**
 * A bulletin card shown on the launchpad.
 */
public class BulletinsCard {
}
