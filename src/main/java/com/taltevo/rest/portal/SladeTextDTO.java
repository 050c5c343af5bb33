package com.taltevo.rest.portal;

/**
 * A text setting of a slide left-right content layout.
 */
public class SladeTextDTO {
}
