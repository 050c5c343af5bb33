package com.taltevo.aclink.rest.aclink;

/**
 * An IC card of the current user.
 */
public class DoorAccessCardDTO {
}
