package com.taltevo.android.oa.goodsreceive.model.event;

/**
 * Posted when the goods selection changed, so the selection lists refresh.
 */
public class UpdateSelectEvent {
}
