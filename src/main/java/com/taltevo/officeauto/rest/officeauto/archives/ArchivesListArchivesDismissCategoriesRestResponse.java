/*
 * Adds one typed payload field to the shared REST response base. The field stays null until
 * setResponse stores a reference, and getResponse returns that same object without copying it.
 */
package com.taltevo.officeauto.rest.officeauto.archives;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.officeauto.rest.archives.ListDismissCategoriesResponse;

/**
 * Response wrapper whose payload holds the dismission reasons.
 */
public class ArchivesListArchivesDismissCategoriesRestResponse extends RestResponseBase {

    private ListDismissCategoriesResponse response;

    public ListDismissCategoriesResponse getResponse() {
        return response;
    }

    public void setResponse(ListDismissCategoriesResponse response) {
        this.response = response;
    }
}
