/*
 * A data holder with a plain getter and setter for each field and no checks, so any field left
 * unset stays null. It carries the car's plate, colour and owner name, its brand and series, the
 * photos as AttachmentDescriptor items and a verificationType code.
 */
package com.taltevo.android.vendor.modual.park.rest;

import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import java.util.List;

/**
 * Command asking to verify that a car belongs to its owner, with the photos of its papers.
 */
public class RequestCarVerificationCommand {

    private Long parkingLotId;
    private String plateNumber;
    /**
     * The plate colour is a byte code, boxed so that null can mean it was not given.
     */
    private Byte plateColor;
    private String plateOwnerName;
    /**
     * The setter keeps the list passed in rather than a copy, so later changes the caller makes to
     * that list show up in this command.
     */
    private List<AttachmentDescriptor> attachments;
    private Byte verificationType;
    private String carBrand;
    private String carSerieName;
    /**
     * The series is held both by id and by name; neither setter fills in the other, so each has to
     * be set on its own.
     */
    private Long carSerieId;
    /**
     * Boxed like the lot id, so an unset owner stays null instead of 0.
     */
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

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }

    public Byte getVerificationType() {
        return verificationType;
    }

    public void setVerificationType(Byte verificationType) {
        this.verificationType = verificationType;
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

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
