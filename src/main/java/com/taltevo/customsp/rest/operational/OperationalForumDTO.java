package com.taltevo.customsp.rest.operational;

import java.util.List;

/**
 * A forum post shown in an operational list, with the URLs of its images.
 */
public class OperationalForumDTO {

    private List<String> imageUrls;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
