// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which no registry serves: only the members the app calls.
package com.huawei.hms.ml.scan;

/**
 * How an image is decoded.
 */
public class HmsScanFrameOptions {

    private final boolean multiMode;
    private final boolean parseResult;
    private final boolean photoMode;

    private HmsScanFrameOptions(Creator creator) {
        multiMode = creator.multiMode;
        parseResult = creator.parseResult;
        photoMode = creator.photoMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public boolean isParseResult() {
        return parseResult;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {
        private boolean multiMode;
        private boolean parseResult;
        private boolean photoMode;

        public Creator setMultiMode(boolean multiMode) {
            this.multiMode = multiMode;
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            this.parseResult = parseResult;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(this);
        }
    }
}
