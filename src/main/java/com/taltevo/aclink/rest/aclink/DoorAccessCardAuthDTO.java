package com.taltevo.aclink.rest.aclink;

/**
 * A door authorization of an IC card.
 */
public class DoorAccessCardAuthDTO {
}
