package com.taltevo.android.vendor.modual.card.event;

import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO;

/**
 * The user picked the payment method the smart card pays with first.
 */
public class SetUserPrimaryPaymentEvent {

    private final CodePaymentDTO paymentDto;

    public SetUserPrimaryPaymentEvent(CodePaymentDTO paymentDto) {
        this.paymentDto = paymentDto;
    }

    /**
     * The new primary payment method, or null when it is not known.
     */
    public CodePaymentDTO getPaymentDto() {
        return paymentDto;
    }
}
