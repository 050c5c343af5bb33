package com.taltevo.officeauto.rest.enterprisemoment;

/**
 * A visibility scope of an enterprise moment.
 */
public class MomentScopeDTO {
}
