/*
 * A plain holder with a getter and setter for each field and no checks. Every field is boxed or a
 * String, so a value that is never set stays null.
 */
package com.taltevo.android.vendor.modual.park.rest;

/**
 * Command asking for the recharge rates of a parking card.
 */
public class ListParkingRechargeRatesCommand {

    private Long parkingLotId;
    /**
     * Named cardNo here but cardNumber in CreateParkingRechargeOrderCommand, so copying between
     * the two commands has to map the names by hand.
     */
    private String cardNo;
    private String plateNumber;
    private Byte plateColor;
    private Long ownerId;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Byte getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(Byte plateColor) {
        this.plateColor = plateColor;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
