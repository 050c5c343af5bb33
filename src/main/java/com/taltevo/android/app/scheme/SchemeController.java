/*
 * Routes a URI string to the strategy class Scheme.fromScheme picks, builds that class by
 * reflection with the activity and the string, and returns whether the strategy handled it.
 * handleIntent takes the URI from an intent's data.
 */
package com.taltevo.android.app.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SchemeController {

    public static boolean handle(Activity context, String uriString) {

        Class<? extends SchemeStrategyBase> clazz = Scheme.fromScheme(uriString);
        if (clazz == null) {
            return false;
        }

        SchemeStrategyBase strategy = null;
        try {
            // Each strategy class needs a public (Activity, String) constructor; any reflection
            // failure is printed and the method returns false.
            strategy = clazz.getConstructor(Activity.class, String.class).newInstance(context, uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (strategy == null) {
            return false;
        }

        return strategy.handle();
    }

    public static boolean handleIntent(Activity context, Intent intent) {
        if (intent == null) {
            return false;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        return SchemeController.handle(context, uri.toString());
    }
}
