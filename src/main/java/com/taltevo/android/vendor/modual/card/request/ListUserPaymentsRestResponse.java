package com.taltevo.android.vendor.modual.card.request;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.paymentcode.CodePaymentDTO;

import java.util.List;

/**
 * Reply of {@link ListUserPaymentsRequest}: the user's payment methods, the primary one first.
 */
public class ListUserPaymentsRestResponse extends RestResponseBase {

    private List<CodePaymentDTO> response;

    public List<CodePaymentDTO> getResponse() {
        return response;
    }

    public void setResponse(List<CodePaymentDTO> response) {
        this.response = response;
    }
}
