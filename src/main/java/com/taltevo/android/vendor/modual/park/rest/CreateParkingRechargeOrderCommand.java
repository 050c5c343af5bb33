/*
 * A plain holder: each field is read and written only through its getter and setter, with no
 * checks or defaults. Every field is boxed or an object, so whatever the caller leaves unset stays
 * null rather than 0. PaymentConfirmParameter differs here, because its setters turn a null id
 * into 0.
 */
package com.taltevo.android.vendor.modual.park.rest;

import java.math.BigDecimal;

/**
 * Command creating the payment order of a parking card recharge.
 */
public class CreateParkingRechargeOrderCommand {

    private Long parkingLotId;
    private String plateNumber;
    private Byte plateColor;
    private String plateOwnerName;
    private String plateOwnerPhone;
    /**
     * The card number and rate token are strings passed through unchanged; this class does not
     * check their format.
     */
    private String cardNumber;
    private String rateToken;
    private String rateName;
    /**
     * Integer rather than int, so an order without a month count carries null instead of 0.
     */
    private Integer monthCount;
    /**
     * BigDecimal keeps an amount such as 0.10 exact, where a double would hold a nearby binary
     * fraction.
     */
    private BigDecimal price;
    private String orderType;
    private Long cardRequestId;
    private Long ownerId;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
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

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getRateToken() {
        return rateToken;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Stores the given object as it is; since BigDecimal is immutable, the caller cannot change
     * the price afterwards.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Long getCardRequestId() {
        return cardRequestId;
    }

    public void setCardRequestId(Long cardRequestId) {
        this.cardRequestId = cardRequestId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
