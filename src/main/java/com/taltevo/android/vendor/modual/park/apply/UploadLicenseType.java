package com.taltevo.android.vendor.modual.park.apply;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

/**
 * The licences a parking card application can ask for, each with its step name, the number of
 * photos it needs (front and back, or one) and the information type its photos are sent with.
 * A parking lot lists the licences it wants by {@link #getCode() code}.
 */
public enum UploadLicenseType {

    DRIVER("1", R.string.park_license_driver, 2, ContentType.DRIVING_LICENSE),
    DRIVING("2", R.string.park_license_driving, 2, ContentType.TRAVEL_LICENSE),
    IDENTITY("3", R.string.park_license_identity, 2, ContentType.IDENTITY_CARD),
    BUSINESS("4", R.string.park_license_business, 1, ContentType.BUSINESS_LICENSE),
    CAR_PIC("5", R.string.park_license_car_pic, 1, ContentType.CAR_PICTURE);

    /**
     * Information type of an uploaded licence photo.
     */
    public enum ContentType {
        DRIVING_LICENSE((byte) 1),
        TRAVEL_LICENSE((byte) 2),
        IDENTITY_CARD((byte) 3),
        BUSINESS_LICENSE((byte) 4),
        CAR_PICTURE((byte) 5);

        private final byte code;

        ContentType(byte code) {
            this.code = code;
        }

        public Byte getCode() {
            return code;
        }
    }

    private final String code;
    private final int nameRes;
    private final int needImageCount;
    private final ContentType contentType;

    UploadLicenseType(String code, int nameRes, int needImageCount, ContentType contentType) {
        this.code = code;
        this.nameRes = nameRes;
        this.needImageCount = needImageCount;
        this.contentType = contentType;
    }

    public String getCode() {
        return code;
    }

    /**
     * The step name shown for this licence.
     */
    public String getName() {
        return TaltevoApp.getContext().getString(nameRes);
    }

    /**
     * How many photos (uploads) this licence needs.
     */
    public int getNeedImageCount() {
        return needImageCount;
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * The hint shown when the photo of the front (or the only photo) is missing.
     */
    public String getTip1() {
        return TaltevoApp.getContext().getString(R.string.park_upload_license_front_tip, getName());
    }

    /**
     * The hint shown when the photo of the back is missing; null when the licence has no back
     * photo.
     */
    public String getTip2() {
        if (needImageCount < 2) {
            return null;
        }
        return TaltevoApp.getContext().getString(R.string.park_upload_license_back_tip, getName());
    }

    /**
     * The licence with this code, or null.
     */
    public static UploadLicenseType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (UploadLicenseType type : values()) {
            if (type.code.equals(code.trim())) {
                return type;
            }
        }
        return null;
    }
}
