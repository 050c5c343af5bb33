/* Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which is not served: only the members the app calls. */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/**
 * What a header or footer can ask of the layout it is in.
 */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();
}
