package com.taltevo.propertymgr.rest.asset.address;

public class AssetAddressRelatedDTO {
}
