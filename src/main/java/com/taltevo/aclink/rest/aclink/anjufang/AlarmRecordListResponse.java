/*
 * The records of one alarm, as a list of AclinkRecognitionRecordDTO, each with a device name and a
 * Timestamp. The list may be null.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

import java.util.List;

/**
 * The records of an alarm.
 */
public class AlarmRecordListResponse {

    private List<AclinkRecognitionRecordDTO> records;

    public List<AclinkRecognitionRecordDTO> getRecords() {
        return records;
    }

    public void setRecords(List<AclinkRecognitionRecordDTO> records) {
        this.records = records;
    }
}
