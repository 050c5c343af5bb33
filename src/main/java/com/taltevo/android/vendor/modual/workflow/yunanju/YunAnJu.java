package com.taltevo.android.vendor.modual.workflow.yunanju;

/**
 * The alarm of the YunAnJu (safe home) system a workflow case was raised for, read from the
 * case's entity value: the person concerned and the alarm's owner type and id.
 */
public class YunAnJu {

    private Long id;
    private String name;
    private String phone;
    private Byte ownerType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }
}
