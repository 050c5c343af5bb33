package com.taltevo.rest.flow;

/**
 * Variables of a flow.
 */
public class FlowVariableResponse {
}
