package com.taltevo.android.vendor.modual.park.event;

/**
 * The licence upload steps of a parking card application are finished; the step pages close.
 */
public class LicenseUploadFinishedEvent {
}
