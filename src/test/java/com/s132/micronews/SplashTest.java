package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.s132.micronews.activities.MainActivity;
import com.s132.micronews.activities.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    private Intent startSplashAndWaitForMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return TestServer.waitFor(() -> shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionGoesOnToMain() {
        Intent next = startSplashAndWaitForMain();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherVersionShowsUpgradeDialog() throws Exception {
        TestServer.start("1.1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = TestServer.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("微文精选 1.1 版已经发布,是否现在升级?", message.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void checkSkippedWithin24HoursAndNetworkErrorGoesOn() throws Exception {
        // checked an hour ago: no upgrade check even though the server offers another version
        TestServer.start("1.1");
        app.getSharedPreferences("wwjxconfig", Context.MODE_PRIVATE).edit()
                .putLong("checkupgradetime", System.currentTimeMillis() - 3600_000).commit();
        startSplashAndWaitForMain();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        app.getSharedPreferences("wwjxconfig", Context.MODE_PRIVATE).edit().clear().commit();
        TestServer.stop();
        Intent next = startSplashAndWaitForMain();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
