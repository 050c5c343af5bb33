package com.taltevo.android.rest.activity;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.customsp.rest.activity.ActivityDTO;
import com.taltevo.rest.user.AddUserFavoriteCommand;

/**
 * Adds an activity to the user's favorites. Sends the command to "/evh/user/addUserFavorite"; the
 * activity it is about travels with the request for the callback.
 */
public class AddUserFavoriteRequest extends RestRequestBase {

    private final ActivityDTO mActivityDTO;

    public AddUserFavoriteRequest(Context context, AddUserFavoriteCommand command, ActivityDTO activityDTO) {
        super(context, command);
        mActivityDTO = activityDTO;
        setApi("/evh/user/addUserFavorite");
    }

    public ActivityDTO getActivityDTO() {
        return mActivityDTO;
    }
}
