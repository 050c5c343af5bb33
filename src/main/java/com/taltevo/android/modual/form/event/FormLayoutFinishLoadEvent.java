package com.taltevo.android.modual.form.event;

/**
 * Posted when a form layout has created all its components.
 */
public class FormLayoutFinishLoadEvent {

    private final boolean subFormLayout;

    /**
     * @param subFormLayout true when the layout that finished is the layout of a sub-form
     */
    public FormLayoutFinishLoadEvent(boolean subFormLayout) {
        this.subFormLayout = subFormLayout;
    }

    public boolean isSubFormLayout() {
        return subFormLayout;
    }
}
