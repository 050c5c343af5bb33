/*
 * Carries a location as two boxed Doubles, a Byte aggregation flag and a namespace id, through
 * plain getters and setters. None of the fields has a default or a range check.
 */
package com.taltevo.aggregation.rest;

/**
 * Command to find the community nearest to a location, optionally aggregated across namespaces.
 */
public class FindNearByMixCommunityCommand {

    /**
     * Boxed, so a missing coordinate arrives as null rather than 0.0; nothing here limits the
     * value to a valid longitude or latitude.
     */
    private Double longitude;
    private Double latitude;
    /**
     * Byte with no default; null is kept as null.
     */
    private Byte aggregationFlag;
    private Integer namespaceId;

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Byte getAggregationFlag() {
        return aggregationFlag;
    }

    public void setAggregationFlag(Byte aggregationFlag) {
        this.aggregationFlag = aggregationFlag;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
