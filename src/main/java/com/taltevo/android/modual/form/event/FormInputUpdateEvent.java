package com.taltevo.android.modual.form.event;

/**
 * Posted by a form component whenever its input changed, so the form re-checks its required
 * fields.
 */
public class FormInputUpdateEvent {
}
