package com.taltevo.android.oa.material.model.event;

/**
 * Posted when the material selection changed, so the material lists refresh.
 */
public class UpdateSelectMaterialEvent {
}
