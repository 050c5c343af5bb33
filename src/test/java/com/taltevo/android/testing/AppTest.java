package com.taltevo.android.testing;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the job tests: the phone is Robolectric, which creates the app from the manifest for
 * each test, with the server stand-in running and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    @After
    public void endProcess() {
        StandIn.endProcess();
    }
}
