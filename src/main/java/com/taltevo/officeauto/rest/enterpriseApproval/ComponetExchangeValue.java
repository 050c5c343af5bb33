/*
 * Holds the two sides of a shift exchange, each as an ExchangeTargetDTO taken from the punch
 * package. Both fields share one type, so only which setter is used tells the exchange from the
 * exchange back.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;

/**
 * Value of the shift exchange form component: the exchange and the exchange-back
 * targets.
 */
public class ComponetExchangeValue {

    private ExchangeTargetDTO exchangeVal;
    /**
     * May be null, for example when only the forward exchange is filled.
     */
    private ExchangeTargetDTO exchangeBackVal;

    public ExchangeTargetDTO getExchangeVal() {
        return exchangeVal;
    }

    public void setExchangeVal(ExchangeTargetDTO exchangeVal) {
        this.exchangeVal = exchangeVal;
    }

    public ExchangeTargetDTO getExchangeBackVal() {
        return exchangeBackVal;
    }

    public void setExchangeBackVal(ExchangeTargetDTO exchangeBackVal) {
        this.exchangeBackVal = exchangeBackVal;
    }
}
