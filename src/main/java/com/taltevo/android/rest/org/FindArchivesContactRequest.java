package com.taltevo.android.rest.org;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.neworganization.FindArchivesContactCommand;
import com.taltevo.rest.neworganization.FindArchivesContactRestResponse;

/**
 * Fetches the archive record of an organization contact. Sends the command to "/evh/org/findArchivesContact", answered with FindArchivesContactRestResponse.
 */
public class FindArchivesContactRequest extends RestRequestBase {

    public FindArchivesContactRequest(Context context, FindArchivesContactCommand command) {
        super(context, command);
        setApi("/evh/org/findArchivesContact");
        setResponseClazz(FindArchivesContactRestResponse.class);
    }
}
