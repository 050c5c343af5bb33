package com.taltevo.propertymgr.rest.asset;

/**
 * Command part that creates a charging standard together with its charging item.
 */
public class CreateChargingStandardCommand {
}
