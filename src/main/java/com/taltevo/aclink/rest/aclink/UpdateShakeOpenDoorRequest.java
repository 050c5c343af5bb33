package com.taltevo.aclink.rest.aclink;

import android.content.Context;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

/**
 * Saves the shake-to-open setting of the current user; the reply carries no payload.
 */
public class UpdateShakeOpenDoorRequest extends RestRequestBase {

    public UpdateShakeOpenDoorRequest(Context context, UpdateShakeOpenDoorCommand command) {
        super(context, command);
        setApi("/evh/aclink/updateShakeOpenDoor");
    }
}
