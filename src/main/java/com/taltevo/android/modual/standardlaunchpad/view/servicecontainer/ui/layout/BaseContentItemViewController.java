package com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.layout;

import com.taltevo.android.modual.standardlaunchpad.view.servicecontainer.ui.content.BackgroundColorListener;

/**
 * Base of the controllers that draw one content item of a service container layout. A layout
 * reads its controller from BaseServiceLayout.contentItemViewController; a controller that knows
 * the background colours of its items reports them to backgroundColorListener.
 */
public abstract class BaseContentItemViewController {

    private BackgroundColorListener backgroundColorListener;

    public BackgroundColorListener getBackgroundColorListener() {
        return backgroundColorListener;
    }

    public void setBackgroundColorListener(BackgroundColorListener backgroundColorListener) {
        this.backgroundColorListener = backgroundColorListener;
    }
}
