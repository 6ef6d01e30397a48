/*
 * Drives SplashActivity under Robolectric against a local news server that setUp starts answering
 * version "1.0" and tearDown stops, so every test begins with a free port. The tests cover four
 * paths: a matching version leads on to MainActivity, a different version shows an upgrade dialog
 * instead, an accepted upgrade downloads the package and starts a view intent for it, and a recent
 * check or a network failure still leads on to MainActivity. Tests that need another version call
 * TestServer.start again, which stops the running server first. Every wait goes through
 * TestServer.waitFor, which idles the main looper between polls so the splash's asynchronous
 * replies get delivered.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.TextView;

import com.s132.micronews.activities.MainActivity;
import com.s132.micronews.activities.SplashActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * Returns the first activity start the splash records; getNextStartedActivity removes the
     * intent it returns, so a later call only sees starts made after this one.
     */
    private Intent startSplashAndWaitForMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return TestServer.waitFor(() -> shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionGoesOnToMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = TestServer.waitFor(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // a message that comes once the splash is collected finds no activity and does nothing
        Handler handler = ReflectionHelpers.getField(splash, "updateHandler");
        ((WeakReference<?>) ReflectionHelpers.getField(handler, "activityRef")).clear();
        // handleMessage is called directly rather than posted, so its effect is visible at once
        // without idling the looper.
        handler.handleMessage(handler.obtainMessage(1));
        // The main intent was already taken off the queue above, so null here shows the message
        // started nothing further.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherVersionShowsUpgradeDialog() throws Exception {
        // Replaces the setUp server; the first test shows "1.0" counts as the same version, so
        // "1.1" counts as a different one.
        TestServer.start("1.1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = TestServer.waitFor(ShadowAlertDialog::getLatestAlertDialog);
        TextView message = dialog.findViewById(android.R.id.message);
        // The dialog text carries the version string the server answered with.
        assertEquals("微文精选 1.1 版已经发布,是否现在升级?", message.getText().toString());
        // Nothing is started while the dialog waits for an answer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void acceptedUpgradeDownloadsOverAFileLeftAtItsPathThenInstalls() throws Exception {
        TestServer.start("1.1");
        // Mounted external storage, so the download goes to the external storage directory checked
        // below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "micronews1.1.apk");
        apk.getParentFile().mkdirs();
        // Leaves a file that is not an archive at the target path, so the assert on the first two
        // bytes can only pass if the download overwrote it.
        Files.write(apk.toPath(), "not an apk".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestServer.waitFor(ShadowAlertDialog::getLatestAlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Any start that is not ACTION_VIEW is consumed and dropped; returning null makes waitFor
        // keep polling.
        Intent install = TestServer.waitFor(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && Intent.ACTION_VIEW.equals(started.getAction()) ? started : null;
        });
        assertEquals(Uri.fromFile(apk), install.getData());
        // APK files are zip archives, which begin with the bytes "PK", so this shows the
        // downloaded content replaced the junk.
        assertEquals("PK", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).substring(0, 2));
    }

    @Test
    public void checkSkippedWithin24HoursAndNetworkErrorGoesOn() throws Exception {
        // checked an hour ago: no upgrade check even though the server offers another version
        TestServer.start("1.1");
        // Stores the last check time as one hour (3,600,000 ms) ago, which the splash treats as
        // recent enough to skip the check.
        app.getSharedPreferences("wwjxconfig", Context.MODE_PRIVATE).edit()
                .putLong("checkupgradetime", System.currentTimeMillis() - 3600_000).commit();
        startSplashAndWaitForMain();
        // No dialog even though the server answers "1.1", so the check was skipped.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Clearing the preferences removes the stored time so the next splash checks again, and
        // stopping the server makes that check fail.
        app.getSharedPreferences("wwjxconfig", Context.MODE_PRIVATE).edit().clear().commit();
        TestServer.stop();
        Intent next = startSplashAndWaitForMain();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The failed request shows the network error toast, yet MainActivity is still started.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }
}
