package com.taltevo.rest.flow;

/**
 * Node of a flow.
 */
public class FlowNodeDTO {
}
