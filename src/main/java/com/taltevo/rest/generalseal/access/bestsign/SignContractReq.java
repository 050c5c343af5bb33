package com.taltevo.rest.generalseal.access.bestsign;

/**
 * A contract-signing request of the e-signature service; the signer is named by its nested class.
 */
public class SignContractReq {

    public static class Signer {
    }
}
