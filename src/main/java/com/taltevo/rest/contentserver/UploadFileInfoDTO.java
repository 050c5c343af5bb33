package com.taltevo.rest.contentserver;

import java.util.List;

/**
 * Result of an upload session: the files uploaded under one upload id.
 */
public class UploadFileInfoDTO {

    private List<UploadFileInfo> infos;

    public List<UploadFileInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }
}
