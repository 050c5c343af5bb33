/*
 * Mutable holder for an activity summary, with getters returning and setters storing fields
 * unchanged; unset fields are null.
 */
package com.taltevo.customsp.rest.activity;

import java.sql.Timestamp;

/**
 * The activity summary shown on a sign-up detail page.
 */
public class GetRosterSignUpDetailActivityInfoDTO {

    private String subject;
    private String url;
    /**
     * activityTime is free text while endTime is a Timestamp, so nothing here keeps the two in
     * step.
     */
    private String activityTime;
    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so calling setTime
     * on the returned object changes this DTO too.
     */
    private Timestamp endTime;
    private String location;
    /**
     * Coordinates are nullable Doubles with no range check, so null, not 0.0, marks a missing
     * position.
     */
    private Double longitude;
    private Double latitude;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public Timestamp getEndTime() {
        return endTime;
    }

    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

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
}
