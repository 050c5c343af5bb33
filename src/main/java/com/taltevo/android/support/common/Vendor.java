package com.taltevo.android.support.common;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.core.app.ModuleApplication;

import java.util.Calendar;

/**
 * Facts about the app's maker shown in the app.
 */
public class Vendor {

    private Vendor() {
    }

    /** The copyright line, e.g. "Copyright © 2024 Taltevo. All rights reserved." */
    public static String copyright() {
        Context context = ModuleApplication.getContext();
        String name = context == null ? "Taltevo" : context.getString(R.string.flavor_app_name);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (context == null) {
            return "Copyright © " + year + " " + name + ". All rights reserved.";
        }
        return context.getString(R.string.support_vendor_copyright, year, name);
    }
}
