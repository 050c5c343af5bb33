package com.taltevo.rest.portal;

/**
 * Countdown timer settings of a slide left-right content layout.
 */
public class SladeTimerDTO {
}
