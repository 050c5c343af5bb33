/*
 * Holds a contract's duration parameters in a list that starts empty and mutable, ready to be
 * filled.
 */
package com.taltevo.android.vendor.modual.workflow.model;

import com.taltevo.propertymgr.rest.contract.DurationParamDTO;

import java.util.ArrayList;
import java.util.List;

public class ContractDuration {

    public List<DurationParamDTO> durationParams;

    public ContractDuration() {
        durationParams = new ArrayList<>();
    }

}
