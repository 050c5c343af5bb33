/*
 * Passes the handler's data straight through as a segment. getSegment Base64-decodes it into bytes
 * and getCustomSegment returns the string unchanged, with no header in either mode even when
 * isSmartCard is set; both return null when there is no handler.
 */
package com.taltevo.android.vendor.modual.card.module.segment;

import com.taltevo.android.sdk.scan.Base64;
import com.taltevo.rest.user.SmartCardHandler;

public class CustomSegment extends BaseBusinessSegment{

    public CustomSegment(SmartCardHandler smartCardHandler,boolean isSmartCard){
        super(smartCardHandler,isSmartCard);
    }

    @Override
    public byte[] getSegment() {
        byte[] business=null;
        if(smartCardHandler!=null) {
            String data = smartCardHandler.getData();
            business = Base64.decode(data, android.util.Base64.NO_WRAP);
        }
        return business;
    }

    @Override
    public String getCustomSegment() {
        if(smartCardHandler!=null) {
           return smartCardHandler.getData();
        }
        return null;
    }
}
