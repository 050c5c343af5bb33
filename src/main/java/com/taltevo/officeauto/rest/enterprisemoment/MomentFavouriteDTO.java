package com.taltevo.officeauto.rest.enterprisemoment;

/**
 * A like (favourite) of an enterprise moment.
 */
public class MomentFavouriteDTO {
}
