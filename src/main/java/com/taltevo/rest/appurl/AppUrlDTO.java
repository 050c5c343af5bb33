package com.taltevo.rest.appurl;

/**
 * App information (download and about-us links) returned by the app URL query.
 */
public class AppUrlDTO {
}
