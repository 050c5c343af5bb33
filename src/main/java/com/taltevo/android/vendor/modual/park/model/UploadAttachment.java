package com.taltevo.android.vendor.modual.park.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A licence photo uploaded during a parking card application: its information type (which licence)
 * and where the content server keeps it. Passed between the steps of the application.
 */
public class UploadAttachment implements Parcelable {

    /** Information type code of the licence the photo shows. */
    public Byte type;
    public String url;
    public String uri;

    public UploadAttachment() {
    }

    protected UploadAttachment(Parcel in) {
        type = in.readByte() == 0 ? null : in.readByte();
        url = in.readString();
        uri = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (type == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeByte(type);
        }
        dest.writeString(url);
        dest.writeString(uri);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadAttachment> CREATOR = new Creator<UploadAttachment>() {
        @Override
        public UploadAttachment createFromParcel(Parcel in) {
            return new UploadAttachment(in);
        }

        @Override
        public UploadAttachment[] newArray(int size) {
            return new UploadAttachment[size];
        }
    };
}
