/*
 * Follows a first run by opening LogonActivity twice in one test. privacyStatement waits for a
 * showing AlertDialog, checks that its terms text names the privacy policy, and returns it so the
 * caller can press one button. The negative button must finish the first activity and leave the
 * agree_privacy_statement flag false. The positive button on the second activity must store the
 * flag true and put a LogonFragmentV2 in the content view while that activity stays open. The
 * order matters: the second activity is expected to show the statement again after the refusal.
 */
package com.taltevo.android.user.account;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.testing.AppTest;
import com.taltevo.android.testing.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * C2: on a first run the launcher shows the privacy statement with the server's protocols;
 * refusing finishes, accepting stores the consent and goes on to the logon screen.
 */
public class FirstLaunchTest extends AppTest {

    private static AlertDialog privacyStatement() {
        // Both conditions are needed, because the latest dialog may already be dismissed.
        StandIn.waitFor("the privacy statement", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView terms = dialog.findViewById(R.id.tv_agreement_terms);
        // The terms view is what ties this dialog to the privacy statement rather than any other
        // AlertDialog.
        assertTrue(terms.getText().toString().contains("《Privacy policy》"));
        return dialog;
    }

    @Test
    public void refusingFinishesAndAcceptingOpensLogon() {
        ActivityController<LogonActivity> refused = Robolectric.buildActivity(LogonActivity.class).setup();
        privacyStatement().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StandIn.waitFor("the logon screen to finish", () -> refused.get().isFinishing());
        // With default false, an absent key and a stored false both pass, so this only proves that
        // no true was stored.
        assertFalse(AppMMKV.mMMKV.decodeBool("agree_privacy_statement", false));

        ActivityController<LogonActivity> logon = Robolectric.buildActivity(LogonActivity.class).setup();
        privacyStatement().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fragment is looked up in android.R.id.content, the activity's root container.
        StandIn.waitFor("the logon form", () -> logon.get().getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof LogonFragmentV2);
        assertTrue(AppMMKV.mMMKV.decodeBool("agree_privacy_statement", false));
        assertFalse(logon.get().isFinishing());
    }
}
