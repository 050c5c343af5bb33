package com.taltevo.android.app.scheme;

import android.app.Activity;

import com.taltevo.android.router.Router;

/**
 * Opens the URI through Router: a route URL opens its page, a web URL the app's browser.
 */
public class RouterSchemeStrategy extends SchemeStrategyBase {

    public RouterSchemeStrategy(Activity activity, String uriString) {
        super(activity, uriString);
    }

    @Override
    public boolean handle() {
        return mActivity != null && Router.open(mActivity, mUriString);
    }
}
