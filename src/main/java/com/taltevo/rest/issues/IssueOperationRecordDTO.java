/*
 * Holds one issue operation as its text content plus lists of attached images and files; any of
 * the three may be null.
 */
package com.taltevo.rest.issues;

import java.util.List;

/**
 * One operation on an issue, with the text, images and files it added.
 */
public class IssueOperationRecordDTO {

    private String content;
    /**
     * Both lists are stored and returned by reference, not copied, so null and an empty list stay
     * distinct.
     */
    private List<IssueImageValue> images;
    private List<IssueFileValue> files;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<IssueImageValue> getImages() {
        return images;
    }

    public void setImages(List<IssueImageValue> images) {
        this.images = images;
    }

    public List<IssueFileValue> getFiles() {
        return files;
    }

    public void setFiles(List<IssueFileValue> files) {
        this.files = files;
    }
}
