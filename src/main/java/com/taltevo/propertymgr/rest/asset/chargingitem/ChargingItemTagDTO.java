package com.taltevo.propertymgr.rest.asset.chargingitem;

/**
 * A tag of a charging item.
 */
public class ChargingItemTagDTO {
}
