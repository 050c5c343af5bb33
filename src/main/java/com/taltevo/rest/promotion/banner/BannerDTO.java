/*
 * Carries a banner's display name and poster image path as plain strings; both are null until set,
 * and no check is made on them.
 */
package com.taltevo.rest.promotion.banner;

/**
 * A launchpad banner: its name and poster image.
 */
public class BannerDTO {

    private String name;
    private String posterPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }
}
