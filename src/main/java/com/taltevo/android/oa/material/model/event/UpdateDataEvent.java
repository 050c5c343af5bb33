package com.taltevo.android.oa.material.model.event;

/**
 * Posted when the material data changed, so the material lists reload.
 */
public class UpdateDataEvent {
}
