/*
 * Wraps the list of file catalogs in a response. The list is returned as stored, not copied.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.util.List;

/**
 * The file catalogs of the current user.
 */
public class ListFileCatalogResponse {

    private List<FileCatalogDTO> catalogs;

    public List<FileCatalogDTO> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<FileCatalogDTO> catalogs) {
        this.catalogs = catalogs;
    }
}
