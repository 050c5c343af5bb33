package com.taltevo.propertymgr.rest.general.order;

/**
 * The offline purchase order created for a batch of payments.
 */
public class AssetCreateOfflinePurchaseOrderDTO {
}
