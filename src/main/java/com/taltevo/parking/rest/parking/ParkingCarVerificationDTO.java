/*
 * Holds one car verification request as plain mutable fields behind getters and setters, with no
 * checks or derived values. Every field is a wrapper or reference type, so anything never set
 * reads back as null rather than zero. ParkingRequestCarVerificationRestResponse carries it as its
 * payload.
 */
package com.taltevo.parking.rest.parking;

import java.util.List;

/**
 * A car verification request: the lot and owner, the plate and its owner, the car and the
 * attachments, and the flow case it runs in.
 */
public class ParkingCarVerificationDTO {

    private Long parkingLotId;
    private Long ownerId;
    /**
     * Typed Long here, whereas ParkingCardRequestDTO keeps its flowCaseId as a String, so moving a
     * value between the two needs an explicit conversion.
     */
    private Long flowCaseId;
    private String plateNumber;
    /**
     * A boxed Byte, the same type ParkingPlateColor.getCode returns, where BLUE is 1 and YELLOW is
     * 2; nothing in this class rejects other values.
     */
    private Byte plateColor;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String requestorEnterpriseName;
    private String identityCard;
    private String carBrand;
    /**
     * The series is kept both by name and by carSerieId; the setters store each one independently,
     * so nothing keeps the two in agreement.
     */
    private String carSerieName;
    private Long carSerieId;
    /**
     * The getter hands back the stored list itself, not a copy, so a caller that adds or removes
     * attachments changes this request; the field is null until set.
     */
    private List<AttachmentDescriptor> attachments;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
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

    public String getRequestorEnterpriseName() {
        return requestorEnterpriseName;
    }

    public void setRequestorEnterpriseName(String requestorEnterpriseName) {
        this.requestorEnterpriseName = requestorEnterpriseName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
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

    public Long getCarSerieId() {
        return carSerieId;
    }

    public void setCarSerieId(Long carSerieId) {
        this.carSerieId = carSerieId;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
