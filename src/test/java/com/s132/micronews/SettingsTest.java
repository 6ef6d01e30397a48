/*
 * Tests the settings pages reached from ProfileActivity: font size, the sound switch, font
 * download and selection, and logout. Each check looks at three places: the on-screen control, the
 * static AppConfig value, and the SharedPreferences file the app writes to. reset() puts the
 * session, sound, font size and font family back to known values before and after each test,
 * because AppConfig holds them statically across tests. Font and logout tests run against
 * TestServer, and some stop it on purpose to reach the failure paths.
 */
package com.s132.micronews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.s132.micronews.activities.ProfileActivity;
import com.s132.micronews.controls.MyNewsItemView;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.response.FontInfo;
import com.s132.micronews.util.AppConfig;
import com.s132.micronews.util.UserSession;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file read to confirm that each change is saved, not only held in AppConfig.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("wwjxconfig", Context.MODE_PRIVATE);
    /**
     * Set only by the logout tests, which need the token again to ask the server whether the
     * session still exists.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        TestServer.start("1.0");
        // reset runs after the server starts, so every test begins logged out, with sound on, size
        // 16 and the default font.
        reset();
    }

    @After
    public void tearDown() {
        TestServer.stop();
        reset();
    }

    private static void reset() {
        UserSession.setUser(null);
        AppConfig.setSoundEnabled(true);
        AppConfig.setFontSize(16);
        AppConfig.setFontFamily("default");
    }

    @Test
    public void fontSizeAndSoundSwitchAreSaved_fontPageRoundTripKeepsSound() {
        ProfileActivity activity = openSettings();
        // A round trip to the font page and back comes first, to show that it does not switch
        // sound off when sound is enabled.
        fontPageAndBack(activity);
        assertTrue(soundToggle(activity).isChecked());
        assertTrue(AppConfig.isSoundEnabled());
        assertTrue(prefs.getBoolean("EnableSoundKey", true));

        activity.findViewById(R.id.fontSizeItem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Size 16 from reset is the item at position 1. Clicking position 2 must select 20, save
        // it, broadcast the font change and close the dialog.
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(20, AppConfig.getFontSize());
        assertEquals(20, prefs.getInt("FontSizeKey", 0));
        assertTrue(broadcastSent());
        assertFalse(dialog.isShowing());

        // Turning sound off must be saved at once and must survive another round trip through the
        // font page.
        soundToggle(activity).performClick();
        assertFalse(AppConfig.isSoundEnabled());
        assertFalse(prefs.getBoolean("EnableSoundKey", true));
        fontPageAndBack(activity);
        assertFalse(soundToggle(activity).isChecked());
        assertFalse(prefs.getBoolean("EnableSoundKey", true));
    }

    private static void fontPageAndBack(ProfileActivity activity) {
        activity.findViewById(R.id.fontStyleItem).performClick();
        // Idling the main looper runs the work posted by the click, so the font page is in place
        // before its back button is pressed and the settings page is back before assertions.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.leftImageButton).performClick(); // the font page's back button
        ShadowLooper.idleMainLooper();
    }

    private static ToggleButton soundToggle(ProfileActivity activity) {
        return activity.findViewById(R.id.soundSwitchItem).findViewById(R.id.rightToggleButton);
    }

    @Test
    public void fontListLoadsAndChosenFontDownloadsUnzipsAndIsUsed() {
        ProfileActivity activity = openSettings();
        // With the server up, the font list loads three entries, and the first starts with a
        // download button.
        ListView fonts = openFonts(activity, 3);
        assertEquals("衬线体 DejaVu Serif", text(fonts, 0, R.id.titleTextView));
        assertEquals("下载", text(fonts, 0, R.id.loadButton));
        button(fonts, 0).performClick();
        TestServer.waitFor(() -> "使用".equals(text(fonts, 0, R.id.loadButton)));
        File font = new File(AppConfig.getFontDir(app) + "serif.ttf");
        // The unzipped serif.ttf is expected to be the same size as the system DejaVu Serif file,
        // and the temporary zip must be gone after unzipping.
        assertEquals(new File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf").length(), font.length());
        assertFalse(new File(AppConfig.getFontDir(app) + "tempFont.zip").exists());

        // A second click on a downloaded font selects it: the button shows in-use, the family is
        // stored in AppConfig and the preferences, and the change is broadcast.
        button(fonts, 0).performClick();
        assertEquals("使用中", text(fonts, 0, R.id.loadButton));
        assertEquals("serif.ttf", AppConfig.getFontFamily());
        assertEquals("serif.ttf", prefs.getString("FontStyleKey", null));
        assertTrue(broadcastSent());
        // A fresh news item view must pick up the selected font instead of the default typeface.
        TextView title = new MyNewsItemView(activity).findViewById(R.id.newstitleTextView);
        assertNotSame(Typeface.DEFAULT, title.getTypeface());
    }

    @Test
    public void savedFontListIsMergedAndFailuresAreShown() throws Exception {
        // The server is stopped before the page opens, so loading the font list fails and the
        // reload text appears. After a restart, reload fills the list with 3 entries.
        TestServer.stop();
        ProfileActivity activity = openSettings();
        ListView fonts = openFonts(activity, 0);
        View reload = activity.findViewById(R.id.reloadTextView);
        TestServer.waitFor(() -> reload.getVisibility() == View.VISIBLE);
        TestServer.start("1.0");
        reload.performClick();
        TestServer.waitFor(() -> fonts.getAdapter().getCount() == 3);
        // Row 1 is downloaded and then selected, so the saved list records it as the font in use.
        button(fonts, 1).performClick();
        TestServer.waitFor(() -> "使用".equals(text(fonts, 1, R.id.loadButton)));
        button(fonts, 1).performClick();

        // opened again: the saved list with the default font in front, merged with the server's
        ProfileActivity reopened = openSettings();
        // Four rows: the default font inserted at the front plus the three server fonts. The font
        // picked at row 1 before is now at row 2 and shows in-use, while the default shows use.
        ListView again = openFonts(reopened, 4);
        assertEquals("default", ((FontInfo) again.getAdapter().getItem(0)).getName());
        assertEquals("使用", text(again, 0, R.id.loadButton));
        assertEquals("下载", text(again, 1, R.id.loadButton));
        assertEquals("使用中", text(again, 2, R.id.loadButton));
        // After loading finishes, the count is still 4, so merging the server list into the saved
        // list adds no duplicates.
        TestServer.waitFor(() -> reopened.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        assertEquals(4, again.getAdapter().getCount());

        // With the server down, downloading row 3 fails: a failure toast appears and the button
        // goes back to download.
        TestServer.stop();
        button(again, 3).performClick();
        TestServer.waitFor(() -> "字体下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下载", text(again, 3, R.id.loadButton));
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        token = TestServer.login("leaver");
        ProfileActivity activity = openSettings();
        // Logging out must clear the session, delete the stored user row and end the token on the
        // server, whose checkSession is expected to answer Code 0 afterwards.
        activity.findViewById(R.id.exitItem).performClick();
        TestServer.waitFor(() -> "已经成功退出!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
        assertNull(new DaoFacadeService(app).getUserInfoByLastUpdateTime());
        assertEquals(0, TestServer.api(token, "checkSession").get("Code").getAsInt());
        assertEquals("点击头像登录", ((TextView) activity.findViewById(R.id.nickNameTextView)).getText().toString());
        // The settings page opened again while logged out must hide the logout entry.
        activity.findViewById(R.id.mySetting).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.exitItem).getVisibility());
    }

    @Test
    public void logoutWithServerDownStillLogsOutLocally() throws Exception {
        token = TestServer.login("offline");
        ProfileActivity activity = openSettings();
        // The server is stopped after login, so the logout request fails with a network toast, yet
        // the local session and stored user are still cleared.
        TestServer.stop();
        activity.findViewById(R.id.exitItem).performClick();
        TestServer.waitFor(() -> "网络连接异常".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.isLoggedIn());
        assertNull(new DaoFacadeService(app).getUserInfoByLastUpdateTime());
    }

    private ProfileActivity openSettings() {
        // Builds a fresh ProfileActivity and opens its settings section; each call gives a
        // separate activity, which the saved font list test relies on.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        activity.findViewById(R.id.mySetting).performClick();
        return activity;
    }

    /**
     * Opens the font page and waits until the adapter holds exactly count rows, because the list
     * loads asynchronously.
     */
    private static ListView openFonts(ProfileActivity activity, int count) {
        activity.findViewById(R.id.fontStyleItem).performClick();
        ListView fonts = activity.findViewById(R.id.fontsListView);
        TestServer.waitFor(() -> fonts.getAdapter().getCount() == count);
        return fonts;
    }

    private static Button button(ListView list, int row) {
        // getView with a null convert view builds a new row on each call, so the button reflects
        // the adapter's current data.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.loadButton);
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * Scans every broadcast the application sent for the font-change action. The list is not
     * cleared between calls, so an earlier broadcast in the same test also counts.
     */
    private boolean broadcastSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("FontDidChangedReceiverAction".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
