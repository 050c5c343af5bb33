/* Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh), which is not served: only the members the app calls. */
package com.scwang.smartrefresh.layout.api;

/**
 * Footer shown while loading more.
 */
public interface RefreshFooter extends RefreshInternal {
    /**
     * @return true when the footer shows the no-more-data state itself
     */
    boolean setNoMoreData(boolean noMoreData);
}
