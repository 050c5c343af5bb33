package com.taltevo.android.scan.upload;

import com.taltevo.rest.contentserver.UploadFileInfo;

import java.util.List;

/**
 * What a business asks of the file upload screens, passed to them as JSON: title, limits, the
 * allowed sources (UploadSupportType code) and the files already uploaded.
 */
public class BusinessUploadInfo {

    private String title;
    /** Most files in total; null for no limit. */
    private Integer limitCount;
    /** Most bytes per file; null for no limit. */
    private Integer limitPerSize;
    /** Allowed file extensions, e.g. "pdf,docx"; null for any. */
    private String fileExtension;
    private Byte uploadType;
    private List<UploadFileInfo> infos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public void setLimitPerSize(Integer limitPerSize) {
        this.limitPerSize = limitPerSize;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public Byte getUploadType() {
        return uploadType;
    }

    public void setUploadType(Byte uploadType) {
        this.uploadType = uploadType;
    }

    public List<UploadFileInfo> getInfos() {
        return infos;
    }

    public void setInfos(List<UploadFileInfo> infos) {
        this.infos = infos;
    }
}
