package com.taltevo.aclink.rest.aclink.anjufang;

/**
 * Identifies one alarm, to list its records or to mark it handled.
 */
public class AlarmRecordListCommand {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
