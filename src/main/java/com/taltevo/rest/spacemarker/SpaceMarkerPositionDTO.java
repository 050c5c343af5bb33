/*
 * Public class in the spacemarker package that declares no fields or methods.
 */
package com.taltevo.rest.spacemarker;

public class SpaceMarkerPositionDTO {
}
