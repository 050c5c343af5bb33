package com.taltevo.android.vendor.modual.remind;

/**
 * A colleague shown as one row of the busy-time table: the id the server knows the colleague by
 * and the name to show until the server's reply gives one.
 */
public class Colleague {

    private Long sourceId;
    private String sourceName;

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
