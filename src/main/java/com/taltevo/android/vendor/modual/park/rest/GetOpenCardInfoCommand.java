/*
 * A data holder with a boxed getter and setter for each field and no checks, so an id that is
 * never set stays null rather than 0.
 */
package com.taltevo.android.vendor.modual.park.rest;

/**
 * Command asking for the card a parking card application opens: the lot, the application, the car and the owner.
 */
public class GetOpenCardInfoCommand {

    /**
     * Long rather than long: null marks an unset lot, where PaymentConfirmParameter's setters
     * would store 0 instead.
     */
    private Long parkingLotId;
    private Long parkingCardRequestId;
    private String plateNumber;
    private Long ownerId;
    /**
     * Set separately from ownerId; neither setter checks or fills in the other.
     */
    private Long addressId;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getParkingCardRequestId() {
        return parkingCardRequestId;
    }

    public void setParkingCardRequestId(Long parkingCardRequestId) {
        this.parkingCardRequestId = parkingCardRequestId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
