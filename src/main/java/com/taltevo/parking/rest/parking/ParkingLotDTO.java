package com.taltevo.parking.rest.parking;

/**
 * A parking lot: its owner, the province and city of its plates, and whether card
 * requests must bring a business licence or an identity card (see ParkingConfigFlag).
 */
public class ParkingLotDTO {

    private Long id;
    private Long ownerId;
    private String province;
    private String city;
    private Byte businessLicenseFlag;
    private Byte identityCardFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Byte getBusinessLicenseFlag() {
        return businessLicenseFlag;
    }

    public void setBusinessLicenseFlag(Byte businessLicenseFlag) {
        this.businessLicenseFlag = businessLicenseFlag;
    }

    public Byte getIdentityCardFlag() {
        return identityCardFlag;
    }

    public void setIdentityCardFlag(Byte identityCardFlag) {
        this.identityCardFlag = identityCardFlag;
    }
}
