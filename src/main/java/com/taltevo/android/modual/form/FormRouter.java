package com.taltevo.android.modual.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.modual.form.ui.FormEditActivity;

/**
 * Opens a form from a route (the router's "form/second/submit"): the form editor with the route's
 * parameters ("formId", "formValueId", "flowCaseId", "flowButtonId", "flowId", "currentNodeId",
 * "layoutType", "flowFormFlag", "formRouteType", "processorUnselectedFlag", ...) as its arguments.
 */
public final class FormRouter {

    private FormRouter() {
    }

    public static void route(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FormEditActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
