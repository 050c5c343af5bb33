package com.taltevo.android.router;

import android.content.Context;
import android.os.Bundle;

/**
 * Opens a route by calling code instead of starting a mapped class.
 */
public interface MethodInvoker {
    /**
     * @param bundle the route's parameters, typed by its ExtraTypes
     */
    void invoke(Context context, Bundle bundle);
}
