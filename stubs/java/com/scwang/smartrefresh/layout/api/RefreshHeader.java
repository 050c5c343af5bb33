/* Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which is not served: only the members the app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * Header shown while pulling down to refresh.
 */
public interface RefreshHeader extends RefreshInternal {
}
