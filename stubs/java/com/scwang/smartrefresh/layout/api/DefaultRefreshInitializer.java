/* Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which is not served: only the members the app calls. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Sets up every new layout.
 */
public interface DefaultRefreshInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
