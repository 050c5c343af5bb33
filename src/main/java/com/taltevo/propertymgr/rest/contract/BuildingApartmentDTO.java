package com.taltevo.propertymgr.rest.contract;

/**
 * An apartment of a building, as linked to a bill.
 */
public class BuildingApartmentDTO {
}
