package com.taltevo.propertymgr.rest.asset.deposit;

public class DeductionResponse {
}
