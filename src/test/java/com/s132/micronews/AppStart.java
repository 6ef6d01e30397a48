/*
 * Launches the splash screen against a test server and waits for whichever comes first: the next
 * activity or an upgrade dialog. On the activity path it builds the main screen from the captured
 * intent. It then finds the first tab's list once news arrive, prints them, and renders the window
 * twice into a bitmap. The finally block stops the server on every path, including the early
 * return.
 */
package com.s132.micronews;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.s132.micronews.activities.MainActivity;
import com.s132.micronews.activities.SplashActivity;
import com.s132.micronews.response.News;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Runs the app (README) in Robolectric from SplashActivity, through its upgrade check, on to
 * MainActivity, prints what the main screen shows and saves target/main-screen.png. Asserts nothing.
 * The server stand-in answers as app version -Dserver.version (default 1.0, the app's own).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start(System.getProperty("server.version", "1.0"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(SplashActivity.class).setup();
            // One wait covers both outcomes. peekNextStartedActivity checks without consuming, and
            // getNextStartedActivity then takes the intent. Otherwise the latest alert dialog is
            // returned, which stays null until one appears, so the wait goes on.
            Object next = TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                    ? (Object) shadowOf(app).getNextStartedActivity() : ShadowAlertDialog.getLatestAlertDialog());
            // An upgrade dialog means splash never moved on, so there is no main screen and the
            // run ends here.
            if (next instanceof AlertDialog) {
                TextView message = ((AlertDialog) next).findViewById(android.R.id.message);
                System.out.println("Splash shows the upgrade dialog: " + message.getText());
                return;
            }
            // The main screen is built from the intent splash started, so it gets whatever extras
            // splash put in it.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, (Intent) next).setup().get();
            ViewPager pager = main.findViewById(R.id.pager);
            System.out.print("Tabs:");
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                System.out.print(" [" + pager.getAdapter().getPageTitle(i) + "]");
            }
            System.out.println();
            // The list sits somewhere inside the pager's pages and fills only after a server
            // reply. The tree is therefore searched again on every poll until a list holding at
            // least one News appears.
            ListView list = TestServer.waitFor(() -> {
                ListView l = findList(pager);
                return l != null && countNews(l.getAdapter()) > 0 ? l : null;
            });
            System.out.println("News of the first tab:");
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // The adapter can hold items that are not News, so only News entries are printed.
                if (adapter.getItem(i) instanceof News) {
                    News news = (News) adapter.getItem(i);
                    System.out.println("  " + news.Title + "  (" + news.CreateDate + ")");
                }
            }
            View root = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. At xhdpi (2 px per dp), the
            // configured 360 by 640 dp screen is 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap)); // starts the list's layout animation
            // No window frame advances the drawing clock here, so the rows' fade-in is ended by hand.
            for (int i = 0; i < list.getChildCount(); i++) {
                list.getChildAt(i).clearAnimation();
            }
            // The second draw captures the rows fully visible now that their animations are
            // cleared.
            root.draw(new Canvas(bitmap));
            // The relative path puts the file under target in the directory the test runs from.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved a picture of the main screen: target/main-screen.png");
        } finally {
            TestServer.stop();
        }
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts only News items. A null adapter counts as zero, which keeps the caller's wait going.
     */
    private static int countNews(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            n += adapter.getItem(i) instanceof News ? 1 : 0;
        }
        return n;
    }
}
