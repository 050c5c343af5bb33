package com.taltevo.android.vendor.modual.card.module.segment;

import com.taltevo.rest.user.SmartCardHandler;

/**
 * One business part (segment) of the smart card code, made from a card handler's data: as bytes
 * for the combined card code, or as text for a code of its own.
 */
public abstract class BaseBusinessSegment {

    protected final SmartCardHandler smartCardHandler;
    /** Whether the segment goes into the combined smart card code (with a type and length prefix). */
    protected final boolean isSmartCard;

    public BaseBusinessSegment(SmartCardHandler smartCardHandler, boolean isSmartCard) {
        this.smartCardHandler = smartCardHandler;
        this.isSmartCard = isSmartCard;
    }

    /** The bytes of the segment, null when there is no data. */
    public abstract byte[] getSegment();

    /** The segment as text (Base64 or the handler's own data), null when there is no data. */
    public abstract String getCustomSegment();
}
