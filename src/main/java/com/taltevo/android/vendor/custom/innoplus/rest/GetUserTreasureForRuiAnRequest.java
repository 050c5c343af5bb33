package com.taltevo.android.vendor.custom.innoplus.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserTreasureForRuiAnCommand;
import com.taltevo.rest.user.GetUserTreasureForRuiAnRestResponse;

/**
 * Reads the user's points, coupons and member level in the community of the command.
 */
public class GetUserTreasureForRuiAnRequest extends RestRequestBase {

    public GetUserTreasureForRuiAnRequest(Context context, GetUserTreasureForRuiAnCommand command) {
        super(context, command);
        setApi("/user/getUserTreasureForRuiAn");
        setResponseClazz(GetUserTreasureForRuiAnRestResponse.class);
    }
}
