package com.taltevo.rest.remind.response;

/**
 * The number of share members busy in a time range.
 */
public class RemindTimeReflectDTO {

    private Integer count;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

}
