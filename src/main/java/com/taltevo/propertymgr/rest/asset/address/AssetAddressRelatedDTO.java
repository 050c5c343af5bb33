package com.taltevo.propertymgr.rest.asset.address;

/**
 * An apartment related to an asset record, such as a pay contract.
 */
public class AssetAddressRelatedDTO {
}
