package com.taltevo.propertymgr.rest.contract;

import com.taltevo.rest.generalformv2.PostGeneralFormFileValueItem;

/**
 * A contract attachment file; the file size comes from the general form file item it extends.
 */
public class ContractAttachmentDTO extends PostGeneralFormFileValueItem {

    private String name;
    private String contentUri;
    private String contentUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }
}
