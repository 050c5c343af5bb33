/*
 * Carries an organization profile for display. It has text fields for name, description, address
 * and phone, coordinates held as strings, and lists of address and attachment objects from other
 * modules. Values go in through setters and come out through getters, and no field is derived from
 * another.
 */
package com.taltevo.rest.organization;

import com.taltevo.customsp.rest.forum.AttachmentDescriptor;
import com.taltevo.spacebase.rest.address.dto.AddressDTO;

import java.util.List;

/**
 * Brief organization profile: name, description, address, location, phone, addresses and
 * attachments.
 */
public class OrganizationBriefDTO {

    private String name;
    private String description;
    /**
     * This single address string is independent of the addresses list; setting either one leaves
     * the other unchanged.
     */
    private String address;
    /**
     * Latitude and longitude are strings, so parse them before any maths; either may be null or
     * hold non-numeric text.
     */
    private String latitude;
    private String longitude;
    private String accountPhone;
    /**
     * Both lists are stored and returned by reference, not copied.
     */
    private List<AddressDTO> addresses;
    private List<AttachmentDescriptor> attachments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public List<AddressDTO> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<AddressDTO> addresses) {
        this.addresses = addresses;
    }

    public List<AttachmentDescriptor> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentDescriptor> attachments) {
        this.attachments = attachments;
    }
}
