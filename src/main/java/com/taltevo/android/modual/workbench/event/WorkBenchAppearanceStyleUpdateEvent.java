package com.taltevo.android.modual.workbench.event;

/**
 * Posted after the workbench appearance style was changed (see WorkbenchHelper), so the
 * workbench redraws.
 */
public class WorkBenchAppearanceStyleUpdateEvent {
}
