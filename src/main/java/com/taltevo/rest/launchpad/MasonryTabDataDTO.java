package com.taltevo.rest.launchpad;

/**
 * One item of a masonry tab.
 */
public class MasonryTabDataDTO {
}
