package com.taltevo.rest.share;

/**
 * Reports that the user shared something; shareData is the JSON of the type's share data.
 */
public class ShareCommand {

    /**
     * Code of a ShareType.
     */
    private Byte shareType;
    private String shareData;

    public Byte getShareType() {
        return shareType;
    }

    public void setShareType(Byte shareType) {
        this.shareType = shareType;
    }

    public String getShareData() {
        return shareData;
    }

    public void setShareData(String shareData) {
        this.shareData = shareData;
    }
}
