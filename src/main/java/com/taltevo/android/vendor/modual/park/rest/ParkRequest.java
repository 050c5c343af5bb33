/*
 * The path constants are meant for the api argument of the constructor. One class serves every
 * parking call, and each call chooses its own command and reply type.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;

/**
 * A request of the parking API: the endpoint and the reply type come with each call.
 */
public class ParkRequest extends RestRequestBase {

    public static final String GET_OPEN_CARD_INFO = "/evh/parking/getOpenCardInfo";
    public static final String GET_OPEN_CARD_REQUEST_INFO = "/evh/parking/getOpenCardRequestInfo";
    public static final String LIST_PARKING_RECHARGE_RATES = "/evh/parking/listParkingRechargeRates";
    public static final String CREATE_PARKING_RECHARGE_GENERAL_ORDER = "/evh/parking/createParkingRechargeGeneralOrder";
    public static final String REQUEST_CAR_VERIFICATION = "/evh/parking/requestCarVerification";
    public static final String REQUEST_PARKING_CARD = "/evh/parking/requestParkingCard";

    /**
     * Passes the context and command to RestRequestBase, then sets the path and the reply class;
     * nothing checks that the command and reply class fit the path.
     */
    public ParkRequest(Context context, Object command, String api, Class<?> responseClazz) {
        super(context, command);
        setApi(api);
        setResponseClazz(responseClazz);
    }
}
