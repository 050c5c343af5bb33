package com.taltevo.officeauto.rest.archives;

import java.util.List;

/**
 * The dismission reasons that can be picked in a resignation application.
 */
public class ListDismissCategoriesResponse {

    private List<String> reasons;

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
