/*
 * A bean for a scanned device that writeToParcel flattens and CREATOR rebuilds through the Parcel
 * constructor, so both must handle the fields in the same order.
 */
package com.taltevo.ble.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth LE device found by a scan: its name, MAC address, firmware version and signal
 * strength. It is Parcelable so screens can pass it in an Intent.
 */
public class BleDevice implements Parcelable {

    private String name;
    private String mac;
    private String version;
    /**
     * Defaults to 0 when never set, and the Parcel carries that 0 like any other value.
     */
    private int rssi;

    public BleDevice() {
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them: name, mac, version, rssi. A
     * new field must go in the same position in both methods, or every later field is read wrong.
     */
    protected BleDevice(Parcel in) {
        name = in.readString();
        mac = in.readString();
        version = in.readString();
        rssi = in.readInt();
    }

    /**
     * Android needs this public static field to rebuild the object from a Parcel; newArray backs
     * arrays of Parcelables.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(version);
        dest.writeInt(rssi);
    }
}
