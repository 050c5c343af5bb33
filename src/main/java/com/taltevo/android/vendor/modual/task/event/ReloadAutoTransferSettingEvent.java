package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted after the automatic task transfer rule was saved, so its screen reloads the rule.
 */
public class ReloadAutoTransferSettingEvent {
}
