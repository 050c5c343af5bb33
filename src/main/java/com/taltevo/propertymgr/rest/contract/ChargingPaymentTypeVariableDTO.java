/*
 * Holds a charging item's name with its start time and two alternative end times, all kept as
 * plain Strings.
 */
package com.taltevo.propertymgr.rest.contract;

/**
 * The charging period of one charging item, ending either by billing period or by actual day.
 */
public class ChargingPaymentTypeVariableDTO {

    private String chargingItemName;
    /**
     * Times are Strings, so this class neither parses nor validates them; their format is whatever
     * the caller wrote.
     */
    private String startTime;
    private String endTimeByPeriod;
    /**
     * Both end times can be set at once; nothing here chooses between them or requires either one.
     */
    private String endTimeByDay;

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTimeByPeriod() {
        return endTimeByPeriod;
    }

    public void setEndTimeByPeriod(String endTimeByPeriod) {
        this.endTimeByPeriod = endTimeByPeriod;
    }

    public String getEndTimeByDay() {
        return endTimeByDay;
    }

    public void setEndTimeByDay(String endTimeByDay) {
        this.endTimeByDay = endTimeByDay;
    }
}
