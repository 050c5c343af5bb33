/*
 * Builds a clock-in or clock-out request that posts a PunchClockCommand to the punch-clock api;
 * unlike most sibling requests, it sets no response class.
 */
package com.taltevo.android.rest.techpark.punch;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.PunchClockCommand;

/**
 * Clocks in or out. Sends the command to "/evh/techpark/punch/punchClock".
 */
public class PunchClockRequest extends RestRequestBase {

    public PunchClockRequest(Context context, PunchClockCommand command) {
        super(context, command);
        setApi("/evh/techpark/punch/punchClock");
    }
}
