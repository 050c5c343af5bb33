// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which no registry serves: only the members the app calls.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

/**
 * How a code image is drawn: colours, margin, QR error correction and logo.
 */
public class HmsBuildBitmapOption {

    public enum ErrorCorrectionLevel {
        L, M, Q, H
    }

    private final int bitmapColor;
    private final int bitmapBackgroundColor;
    private final int bitmapMargin;
    private final ErrorCorrectionLevel errorCorrection;
    private final Bitmap logo;

    private HmsBuildBitmapOption(Creator creator) {
        bitmapColor = creator.bitmapColor;
        bitmapBackgroundColor = creator.bitmapBackgroundColor;
        bitmapMargin = creator.bitmapMargin;
        errorCorrection = creator.errorCorrection;
        logo = creator.logo;
    }

    public int getBitmapColor() {
        return bitmapColor;
    }

    public int getBitmapBackgroundColor() {
        return bitmapBackgroundColor;
    }

    public int getBitmapMargin() {
        return bitmapMargin;
    }

    public ErrorCorrectionLevel getQRErrorCorrection() {
        return errorCorrection;
    }

    public Bitmap getQRLogoBitmap() {
        return logo;
    }

    public static class Creator {
        private int bitmapColor = 0xFF000000;
        private int bitmapBackgroundColor = 0xFFFFFFFF;
        private int bitmapMargin = 1;
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
        private Bitmap logo;

        public Creator setBitmapColor(int color) {
            bitmapColor = color;
            return this;
        }

        public Creator setBitmapBackgroundColor(int color) {
            bitmapBackgroundColor = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            bitmapMargin = margin;
            return this;
        }

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            errorCorrection = level;
            return this;
        }

        public Creator setQRLogoBitmap(Bitmap bitmap) {
            logo = bitmap;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
