package com.taltevo.android.vendor.modual.card;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.rest.smartcard.dto.SmartCardScanResultDTO;

/**
 * Tells the user that the smart card was just scanned (for example at a gate or a till).
 */
public class SmartCardScanResultDialog {

    private SmartCardScanResultDialog() {
    }

    /**
     * Shows the dialog over the activity; nothing happens when the activity is gone or there is no
     * result.
     */
    public static void showDialog(Activity activity, SmartCardScanResultDTO result) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || result == null) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.smart_card_scan_result_title)
                .setMessage(activity.getString(R.string.smart_card_scan_result_message, SmartCardUtils.getSmartCardName()))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
