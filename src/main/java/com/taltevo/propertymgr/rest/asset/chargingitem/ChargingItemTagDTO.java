package com.taltevo.propertymgr.rest.asset.chargingitem;

public class ChargingItemTagDTO {
}
