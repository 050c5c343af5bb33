/*
 * Works as a pass-through screen. actionActivity turns the shortcut DTO into JSON and starts this
 * activity. onCreate pulls a route from that JSON and hands it to Router, or else starts the app's
 * launch intent, and then finishes at once. A missing DTO, malformed JSON or no usable route field
 * all fall back to opening the app.
 */
package com.taltevo.android.shortcuts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.router.Router;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.shortcut_n_3dtouch.ShortcutN3DTouchesDTO;
import com.google.gson.JsonObject;

/**
 * Opens what a launcher shortcut or home-screen widget item points to: its route (JSON field
 * "router", "route" or "url"), or the app itself when it has none. Shows nothing of its own.
 */
public class ShortcutsRouterActivity extends Activity {

    private static final String KEY_SHORTCUT_JSON = "shortcut_json";
    /**
     * Tried in this order, and the first field holding a JSON primitive wins. For example,
     * {"route":"a","url":"b"} yields "a".
     */
    private static final String[] ROUTE_FIELDS = {"router", "route", "url"};

    public static void actionActivity(Context context, ShortcutN3DTouchesDTO shortcut) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ShortcutsRouterActivity.class);
        intent.putExtra(KEY_SHORTCUT_JSON, shortcut == null ? null : GsonHelper.toJson(shortcut));
        // Starting an activity from a context that is not an Activity, such as the application or
        // a service, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String route = findRoute(getIntent().getStringExtra(KEY_SHORTCUT_JSON));
        if (!TextUtils.isEmpty(route)) {
            Router.open(this, route);
        } else {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        // finish runs whatever the outcome, so this activity does not stay on the back stack.
        finish();
    }

    private static String findRoute(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JsonObject object = GsonHelper.fromJson(json, JsonObject.class);
            if (object == null) {
                return null;
            }
            for (String field : ROUTE_FIELDS) {
                // The primitive check skips objects, arrays and JSON null, and a number comes back
                // in its string form.
                if (object.has(field) && object.get(field).isJsonPrimitive()) {
                    return object.get(field).getAsString();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
