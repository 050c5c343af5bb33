package com.taltevo.android.gallery.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture picked, shown or uploaded by the gallery screens: its path or URL, display name,
 * content uri, whether it is selected (and in which order), and whether it should be compressed
 * before upload.
 */
public class Image implements Parcelable {
    /** Local file path or remote URL of the picture. */
    public String urlPath;
    public String fileName;
    /** Content uri string, when the picture came from a content provider. */
    public String uri;
    /** 1-based order among the selected pictures; Integer.MIN_VALUE when not selected. */
    public int index = Integer.MIN_VALUE;
    public boolean isChecked;
    /** Compress before upload; false keeps the original. */
    public boolean needCompress = true;
    /** Path of an edited copy of the picture (e.g. cropped or drawn on); null when not edited. */
    public String editedFilePath;

    public Image() {
    }

    public Image(String urlPath) {
        this.urlPath = urlPath;
    }

    public Image(String fileName, String urlPath) {
        this.fileName = fileName;
        this.urlPath = urlPath;
    }

    protected Image(Parcel in) {
        urlPath = in.readString();
        fileName = in.readString();
        uri = in.readString();
        index = in.readInt();
        isChecked = in.readByte() != 0;
        needCompress = in.readByte() != 0;
        editedFilePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(urlPath);
        dest.writeString(fileName);
        dest.writeString(uri);
        dest.writeInt(index);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (needCompress ? 1 : 0));
        dest.writeString(editedFilePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Image)) {
            return false;
        }
        Image other = (Image) o;
        return urlPath == null ? other.urlPath == null : urlPath.equals(other.urlPath);
    }

    @Override
    public int hashCode() {
        return urlPath == null ? 0 : urlPath.hashCode();
    }
}
