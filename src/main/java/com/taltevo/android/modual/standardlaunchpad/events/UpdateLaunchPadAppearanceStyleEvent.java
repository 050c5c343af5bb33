package com.taltevo.android.modual.standardlaunchpad.events;

/**
 * Posted when the launchpad appearance style (light or dark) changed, so launchpad views redraw.
 */
public class UpdateLaunchPadAppearanceStyleEvent {

    public int appearanceStyle;

    public UpdateLaunchPadAppearanceStyleEvent(int appearanceStyle) {
        this.appearanceStyle = appearanceStyle;
    }
}
