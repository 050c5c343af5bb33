package com.taltevo.android.modual.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.customsp.rest.customsp.activity.ActivityCancelSignupRestResponse;
import com.taltevo.customsp.rest.customsp.activity.ActivityCreateSignupOrderV3RestResponse;

import java.math.BigDecimal;

/**
 * Sends the sign-up requests of an activity for a page. Results go to the RestCallback given to
 * each call; request ids are REQUEST_CREATE_SIGN_UP_ORDER (1004) and REQUEST_CANCEL_SIGN_UP
 * (1005). Requests are tagged with the context, so a BaseFragmentActivity cancels them when it
 * is destroyed.
 */
public class ActivityRequestManager {

    public static final int REQUEST_CREATE_SIGN_UP_ORDER = 1004;
    public static final int REQUEST_CANCEL_SIGN_UP = 1005;

    private final Context mContext;

    public ActivityRequestManager(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the payment order for the user's sign-up; the response carries the pay URL.
     */
    public void createSignUpOrder(Long activityId, BigDecimal chargePrice, RestCallback callback) {
        CreateSignupOrderCommand command = new CreateSignupOrderCommand();
        command.activityId = activityId;
        command.chargePrice = chargePrice;
        execute(new CreateSignupOrderRequest(mContext, command), REQUEST_CREATE_SIGN_UP_ORDER, callback);
    }

    /**
     * Cancels the user's sign-up for the activity.
     *
     * @param reason why the user cancels; may be null
     */
    public void enrollCancel(ActivityDTO activityDTO, String reason, RestCallback callback) {
        if (activityDTO == null) {
            return;
        }
        CancelSignupCommand command = new CancelSignupCommand();
        command.activityId = activityDTO.getActivityId();
        command.reason = reason;
        execute(new CancelSignupRequest(mContext, command), REQUEST_CANCEL_SIGN_UP, callback);
    }

    private void execute(RestRequestBase request, int id, RestCallback callback) {
        request.setId(id);
        request.setRestCallback(callback);
        RestRequestManager.addRequest(request.call(), mContext);
    }

    /** Command of the create-order request. */
    public static class CreateSignupOrderCommand {
        private Long activityId;
        private BigDecimal chargePrice;
    }

    /** Command of the cancel request. */
    public static class CancelSignupCommand {
        private Long activityId;
        private String reason;
    }

    private static class CreateSignupOrderRequest extends RestRequestBase {
        CreateSignupOrderRequest(Context context, CreateSignupOrderCommand command) {
            super(context, command);
            setApi("/evh/activity/createSignupOrderV3");
            setResponseClazz(ActivityCreateSignupOrderV3RestResponse.class);
        }
    }

    private static class CancelSignupRequest extends RestRequestBase {
        CancelSignupRequest(Context context, CancelSignupCommand command) {
            super(context, command);
            setApi("/evh/activity/cancelSignup");
            setResponseClazz(ActivityCancelSignupRestResponse.class);
        }
    }
}
