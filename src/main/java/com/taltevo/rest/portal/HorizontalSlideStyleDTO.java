/*
 * Holds the instance settings of one horizontal slide group: the moduleId and appId it belongs to
 * and a newsSize, all boxed and null until set.
 */
package com.taltevo.rest.portal;

/**
 * Instance config of a horizontal slide (with countdown) service group.
 */
public class HorizontalSlideStyleDTO {

    private Long moduleId;
    private Long appId;
    /**
     * Integer rather than int, so an unset size reads as null, not 0.
     */
    private Integer newsSize;

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getNewsSize() {
        return newsSize;
    }

    public void setNewsSize(Integer newsSize) {
        this.newsSize = newsSize;
    }

}
