/*
 * Holds a single nullable Byte value behind a plain getter and setter, with no validation.
 */
package com.taltevo.rest.flow;

public class FlowUserSelectionSourceData {
    private Byte jobSubdivide;

    public Byte getJobSubdivide() {
        return jobSubdivide;
    }

    public void setJobSubdivide(Byte jobSubdivide) {
        this.jobSubdivide = jobSubdivide;
    }
}
