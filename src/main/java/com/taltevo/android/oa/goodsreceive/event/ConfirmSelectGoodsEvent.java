package com.taltevo.android.oa.goodsreceive.event;

/**
 * Posted when the user confirmed the goods picked for a receipt.
 */
public class ConfirmSelectGoodsEvent {
}
