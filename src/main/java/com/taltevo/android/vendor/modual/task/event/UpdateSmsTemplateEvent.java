package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when the SMS template of a task reminder was chosen: the template's code.
 */
public class UpdateSmsTemplateEvent {

    private final Integer id;

    public UpdateSmsTemplateEvent(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }
}
