package com.taltevo.android.services;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.testing.AppTest;
import com.taltevo.android.testing.StandIn;
import com.taltevo.android.user.account.LogonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C37: the system info that the app fetches at start reports the namespace's licence as expired
 * (the stand-in's licence ran out); the licence dialog shows over the visible screen, and its one
 * button exits the app.
 */
public class LicenceTest extends AppTest {

    @Test
    public void expiredLicenceShowsTheDialogAndItsButtonExits() throws Exception {
        ActivityController<LogonActivity> logon = Robolectric.buildActivity(LogonActivity.class).setup();
        StandIn.waitFor("the privacy statement", () -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The work that the app queued with GetUserInfoService.startService, run as the job
        // scheduler runs it: off the main thread.
        GetUserInfoService service = Robolectric.buildService(GetUserInfoService.class).create().get();
        Intent work = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_INFO);
        Thread worker = new Thread(() -> ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, work)));
        worker.start();

        String exit = logon.get().getString(R.string.license_exit_app);
        StandIn.waitFor("the licence dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                .getText().toString().equals(exit));
        AlertDialog licence = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, licence.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor("the app to exit", () -> logon.get().isFinishing());
        worker.join(10_000);
        assertTrue(logon.get().isFinishing());
    }
}
