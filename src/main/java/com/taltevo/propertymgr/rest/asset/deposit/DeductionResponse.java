package com.taltevo.propertymgr.rest.asset.deposit;

/**
 * Result of deducting from a deposit or transferring an expense.
 */
public class DeductionResponse {
}
