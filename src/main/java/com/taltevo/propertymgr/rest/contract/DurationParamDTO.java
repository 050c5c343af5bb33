/*
 * Holds the settlement figures of a contract as plain mutable fields: a per-item list of charging
 * periods, one received amount, a receivable and arrears pair by billing period, another pair by
 * actual days, and an optional AgentBillParamDTO. No value is computed or checked here.
 */
package com.taltevo.propertymgr.rest.contract;

import java.math.BigDecimal;
import java.util.List;

/**
 * Settlement totals of a contract, by billing period and by actual days; agentBillParamDTO is set
 * instead for agent bills.
 */
public class DurationParamDTO {

    /**
     * One entry per charging item; the getter returns the stored list itself, so edits through it
     * change this object.
     */
    private List<ChargingPaymentTypeVariableDTO> chargingPaymentTypeVariables;
    /**
     * A single received amount, not split into a by-period and a by-day figure like the others.
     */
    private BigDecimal amountReceived;
    private BigDecimal amountReceivableByPeriod;
    /**
     * Arrears are stored rather than derived, so nothing ties them to the receivable and received
     * amounts.
     */
    private BigDecimal arrearsRentByPeriod;
    private BigDecimal amountReceivableByDay;
    private BigDecimal arrearsRentByDay;
    /**
     * Setting this does not clear the period and day totals, nor does setting them clear this, so
     * both can be present at once.
     */
    private AgentBillParamDTO agentBillParamDTO;

    public List<ChargingPaymentTypeVariableDTO> getChargingPaymentTypeVariables() {
        return chargingPaymentTypeVariables;
    }

    public void setChargingPaymentTypeVariables(List<ChargingPaymentTypeVariableDTO> chargingPaymentTypeVariables) {
        this.chargingPaymentTypeVariables = chargingPaymentTypeVariables;
    }

    public BigDecimal getAmountReceived() {
        return amountReceived;
    }

    public void setAmountReceived(BigDecimal amountReceived) {
        this.amountReceived = amountReceived;
    }

    public BigDecimal getAmountReceivableByPeriod() {
        return amountReceivableByPeriod;
    }

    public void setAmountReceivableByPeriod(BigDecimal amountReceivableByPeriod) {
        this.amountReceivableByPeriod = amountReceivableByPeriod;
    }

    public BigDecimal getArrearsRentByPeriod() {
        return arrearsRentByPeriod;
    }

    public void setArrearsRentByPeriod(BigDecimal arrearsRentByPeriod) {
        this.arrearsRentByPeriod = arrearsRentByPeriod;
    }

    public BigDecimal getAmountReceivableByDay() {
        return amountReceivableByDay;
    }

    public void setAmountReceivableByDay(BigDecimal amountReceivableByDay) {
        this.amountReceivableByDay = amountReceivableByDay;
    }

    public BigDecimal getArrearsRentByDay() {
        return arrearsRentByDay;
    }

    public void setArrearsRentByDay(BigDecimal arrearsRentByDay) {
        this.arrearsRentByDay = arrearsRentByDay;
    }

    public AgentBillParamDTO getAgentBillParamDTO() {
        return agentBillParamDTO;
    }

    public void setAgentBillParamDTO(AgentBillParamDTO agentBillParamDTO) {
        this.agentBillParamDTO = agentBillParamDTO;
    }
}
