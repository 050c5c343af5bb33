package com.taltevo.officeauto.rest.enterprisemoment;

/**
 * A comment on an enterprise moment.
 */
public class MomentCommentDTO {
}
