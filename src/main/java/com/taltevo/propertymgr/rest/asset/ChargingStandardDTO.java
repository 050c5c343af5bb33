/*
 * Declares an empty class; it holds no state or behaviour.
 */
package com.taltevo.propertymgr.rest.asset;

public class ChargingStandardDTO {
}
