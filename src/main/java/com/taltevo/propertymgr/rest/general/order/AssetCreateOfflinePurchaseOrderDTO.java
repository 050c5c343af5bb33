package com.taltevo.propertymgr.rest.general.order;

public class AssetCreateOfflinePurchaseOrderDTO {
}
