package com.taltevo.android.modual.address;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.address.ui.activity.SceneSwitchAddressActivity;

/**
 * Opens the page where the user sees and switches the communities and companies they belong to.
 */
public class AddressOpenHelper {

    public static void actionActivity(Context context) {
        if (context == null) {
            return;
        }
        SceneSwitchAddressActivity.actionActivity(context);
    }

    /**
     * Router entry ("address/list", "address/index"); the bundle carries nothing the page needs.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        actionActivity(context);
    }

    /**
     * @param from where the page was opened from; only informative
     */
    public static void actionActivity(Context context, String from) {
        actionActivity(context);
    }
}
