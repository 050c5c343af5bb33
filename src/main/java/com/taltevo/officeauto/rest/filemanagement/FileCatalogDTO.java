package com.taltevo.officeauto.rest.filemanagement;

/**
 * A file catalog; downloadPermission is above 0 when files in it may be downloaded.
 */
public class FileCatalogDTO {

    private Long id;
    private Byte downloadPermission;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Byte getDownloadPermission() {
        return downloadPermission;
    }

    public void setDownloadPermission(Byte downloadPermission) {
        this.downloadPermission = downloadPermission;
    }
}
