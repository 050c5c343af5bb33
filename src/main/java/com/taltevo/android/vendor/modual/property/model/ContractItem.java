package com.taltevo.android.vendor.modual.property.model;

import java.io.Serializable;

/**
 * A row of a contract detail list: a name and its value (e.g. a charging item and its period).
 */
public class ContractItem implements Serializable {

    private String name;
    private String value;

    public ContractItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
