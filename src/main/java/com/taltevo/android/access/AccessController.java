package com.taltevo.android.access;

import android.content.Context;

import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.user.account.LogonActivity;

/**
 * Checks a feature's requirements and leads the user to meet them.
 */
public final class AccessController {

    private AccessController() {
    }

    /**
     * True when every requirement is met. Otherwise the first unmet one is asked for (for AUTH
     * the logon page opens) and false is returned; a null context only checks.
     */
    public static boolean verify(Context context, Access... accesses) {
        if (accesses == null) {
            return true;
        }
        for (Access access : accesses) {
            if (access == Access.AUTH && !LogonHelper.isLoggedIn()) {
                if (context != null) {
                    LogonActivity.actionActivity(context);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * As {@link #verify(Context, Access...)}, for a feature used within a scope (such as the
     * community a post goes to). The requirements known so far hold the same in every scope.
     */
    public static boolean verify(Context context, Access[] accesses, String scopeId) {
        return verify(context, accesses);
    }
}
