package com.taltevo.android.modual.standardlaunchpad.topviewfooter;

/**
 * A view shown at the foot of the launchpad's top area; refreshed whenever the launchpad reloads
 * without layout changes.
 */
public interface ITopViewFooter {
    void refresh();
}
