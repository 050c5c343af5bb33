/*
 * Public class in the spacemarker package, declared without any fields or methods.
 */
package com.taltevo.rest.spacemarker;

public class SpaceMarkerGroupDTO {
}
