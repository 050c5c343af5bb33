package com.taltevo.rest.flow;

/**
 * Constants of the flow module: the module ids that have their own handling.
 */
public class FlowConstants {

    public static final Long PM_TASK_MODULE = 20100L;
    public static final Long RENTALV2_MODULE = 40400L;
}
