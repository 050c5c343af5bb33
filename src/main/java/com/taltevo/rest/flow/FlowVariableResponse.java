package com.taltevo.rest.flow;

public class FlowVariableResponse {
}
