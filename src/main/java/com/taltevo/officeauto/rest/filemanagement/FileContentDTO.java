/*
 * Describes one stored file as a nullable bean whose getters and setters pass values through
 * unchanged. The catalog id, name and address fields are plain values, and createTime is a
 * java.sql.Timestamp kept by reference.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.sql.Timestamp;

/**
 * A file in a catalog: name, icon, URL and URI, size in bytes and create time.
 */
public class FileContentDTO {

    private Long id;
    /**
     * Any Long is accepted, since nothing here checks it against a catalog.
     */
    private Long catalogId;
    private String name;
    private String iconUrl;
    /**
     * contentUrl and contentUri are separate strings, and neither is derived from the other here.
     */
    private String contentUrl;
    private String contentUri;
    /**
     * A Long, so files above the 2,147,483,647-byte Integer limit still fit.
     */
    private Long size;
    /**
     * Timestamp is mutable, and the setter keeps the given object, so a caller that later changes
     * it also changes this DTO.
     */
    private Timestamp createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(Long catalogId) {
        this.catalogId = catalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
