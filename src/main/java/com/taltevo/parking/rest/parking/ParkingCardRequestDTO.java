/*
 * Holds one parking card request as plain mutable fields with getters and setters and no logic of
 * its own. Status is kept as a raw Byte, so turning it into a ParkingCardRequestStatus goes
 * through fromCode, which yields null for a null or unknown code. Unset fields read back as null
 * because every field is a wrapper or reference type. ParkingRequestParkingCardRestResponse
 * carries it as its payload.
 */
package com.taltevo.parking.rest.parking;

import java.sql.Timestamp;
import java.util.List;

/**
 * A parking card request: the lot and owner, the plate and its owner, the car, the card
 * asked for, the status (see ParkingCardRequestStatus) and queue ranking, and the flow
 * it runs in.
 */
public class ParkingCardRequestDTO {

    private Long id;
    /**
     * A String code; ParkingOwnerType.COMMUNITY has the code "community", and nothing here limits
     * the field to that value.
     */
    private String ownerType;
    private Long ownerId;
    private Long parkingLotId;
    private Long flowId;
    /**
     * Stored as a String here but as a Long in ParkingCarVerificationDTO, so copying between the
     * two needs a conversion; flowId beside it is a separate Long.
     */
    private String flowCaseId;
    /**
     * Raw Byte code: for example 2, read back through ParkingCardRequestStatus.fromCode, gives
     * QUEUEING; the setter accepts any byte, including codes no constant defines.
     */
    private Byte status;
    /**
     * Only a stored Integer; nothing in this class orders requests by it or keeps it in step with
     * status.
     */
    private Integer ranking;
    /**
     * java.sql.Timestamp is mutable and the getter returns the stored instance, so changing the
     * returned object changes this request.
     */
    private Timestamp createTime;
    private String plateNumber;
    private Byte plateColor;
    private String plateOwnerName;
    private String plateOwnerPhone;
    /**
     * The getter and setter carry this same spelling, so the property seen through them is
     * plateOwnerEntperiseName; a rename has to change field, getter and setter together.
     */
    private String plateOwnerEntperiseName;
    private String apartmentName;
    private String identityCard;
    private String cardTypeName;
    private Integer openedCardCount;
    private String invoiceName;
    private String carBrand;
    private String carSerieName;
    /**
     * Colour of the car as free text, unlike plateColor, which is a Byte code.
     */
    private String carColor;
    /**
     * Months asked for, as an Integer like ParkingRechargeRateDTO.monthCount; nothing here checks
     * that it is positive.
     */
    private Integer cardRequestMonthCount;
    /**
     * Recharge type and rule type are stored as raw Byte codes with no conversion or range check
     * in this class.
     */
    private Byte cardRequestRechargeType;
    private Byte cardRequestRuleType;
    /**
     * The getter returns the stored list itself rather than a copy, so changes through it reach
     * this request; it stays null until setAttachments is called.
     */
    private List<AttachmentDescriptor> attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getFlowId() {
        return flowId;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public String getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(String flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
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

    public String getPlateOwnerEntperiseName() {
        return plateOwnerEntperiseName;
    }

    public void setPlateOwnerEntperiseName(String plateOwnerEntperiseName) {
        this.plateOwnerEntperiseName = plateOwnerEntperiseName;
    }

    public String getApartmentName() {
        return apartmentName;
    }

    public void setApartmentName(String apartmentName) {
        this.apartmentName = apartmentName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public Integer getOpenedCardCount() {
        return openedCardCount;
    }

    public void setOpenedCardCount(Integer openedCardCount) {
        this.openedCardCount = openedCardCount;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarSerieName() {
        return carSerieName;
    }

    public void setCarSerieName(String carSerieName) {
        this.carSerieName = carSerieName;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public Integer getCardRequestMonthCount() {
        return cardRequestMonthCount;
    }

    public void setCardRequestMonthCount(Integer cardRequestMonthCount) {
        this.cardRequestMonthCount = cardRequestMonthCount;
    }

    public Byte getCardRequestRechargeType() {
        return cardRequestRechargeType;
    }

    public void setCardRequestRechargeType(Byte cardRequestRechargeType) {
        this.cardRequestRechargeType = cardRequestRechargeType;
    }

    public Byte getCardRequestRuleType() {
        return cardRequestRuleType;
    }

    public void setCardRequestRuleType(Byte cardRequestRuleType) {
        this.cardRequestRuleType = cardRequestRuleType;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
