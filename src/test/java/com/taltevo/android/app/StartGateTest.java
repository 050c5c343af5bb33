/*
 * Checks process start under Robolectric in two ways. The first test checks that the running
 * application is TaltevoApplication, that the process was not killed, and that TaltevoApp's
 * context leads back to that same application. The second test replaces the package's signatures
 * in the shadow package manager and then runs TaltevoApp.onCreate again. It expects the process to
 * be recorded as killed and the first TaltevoApp to remain the instance.
 */
package com.taltevo.android.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Process;

import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.testing.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1: the process starts through TaltevoApplication and its modules; the release build's
 * security gate stops a package signed with a certificate other than the release key's.
 */
public class StartGateTest extends AppTest {

    @Test
    public void theApplicationStartsItsModules() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof TaltevoApplication);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertSame(RuntimeEnvironment.getApplication(), TaltevoApp.getContext().getApplicationContext());
    }

    @Test
    public void aPackageSignedByAnotherKeyIsStopped() {
        Application application = RuntimeEnvironment.getApplication();
        TaltevoApp started = TaltevoApp.getInstance();
        PackageInfo info = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName());
        // Replaces the package's signatures with one built from four fixed bytes, so the signature
        // the restart reads differs from the one the package had.
        info.signatures = new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x02, 0x03})};
        // Kills recorded earlier are cleared, so wasKilled below reports only what this onCreate
        // did.
        ShadowProcess.clearKilledProcesses();

        TaltevoApp restarted = new TaltevoApp();
        restarted.onCreate(application, BaseConfig.getInstance(application));

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The stopped start must not take over: getInstance still returns the TaltevoApp created
        // when the test's application started.
        assertNotSame(restarted, TaltevoApp.getInstance());
        assertSame(started, TaltevoApp.getInstance());
    }
}
