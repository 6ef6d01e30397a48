/*
 * Tests the main screen's tabs, news lists, pull-to-refresh, row buttons and startup cleanup,
 * against the test server and the local database. Each test starts with no session and a server at
 * version 1.0. A test that needs other categories stops that server and starts a seeded one on the
 * same port, which tearDown also stops. Cached news go straight into the database through
 * DaoFacadeService. The helpers find the first tab's list inside the pager, force a layout to
 * reach its rows, and fake a finger pull with touch events.
 */
package com.s132.micronews;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.s132.micronews.activities.LoginActivity;
import com.s132.micronews.activities.MainActivity;
import com.s132.micronews.activities.NewsDetailActivity;
import com.s132.micronews.db.dao.DaoFacadeService;
import com.s132.micronews.db.entity.CommentInfo;
import com.s132.micronews.db.entity.NewsInfo;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.response.News;
import com.s132.micronews.util.UserSession;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import medusa.theone.waterdroplistview.view.WaterDropListView;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startServerWithCategories. TestServer.stop does not reach this server, so
     * tearDown stops it separately.
     */
    private NewsServer seededServer;

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        TestServer.start("1.0");
    }

    @After
    public void tearDown() {
        TestServer.stop();
        if (seededServer != null) {
            seededServer.stop();
        }
    }

    @Test
    public void tabsFromDefaultCategoriesThenServerList() throws Exception {
        startServerWithCategories("[{Id:1,Name:'推荐',Selected:true,Sort:1},{Id:7,Name:'科技',Selected:true,Sort:2},"
                + "{Id:16,Name:'体育',Selected:true,Sort:3}]");
        // The first start shows 15 built-in tabs while the server's three categories are fetched
        // and stored. Once the database holds 3 categories, a second start shows exactly the
        // server's list.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> tabs = tabTitles(first.get());
        assertEquals(15, tabs.size());
        assertEquals(Arrays.asList("推荐", "热点", "健康"), tabs.subList(0, 3));
        TestServer.waitFor(() -> new DaoFacadeService(app).getCategoriesInfoDao().count() == 3);
        // The first activity is destroyed before the second starts, so only one main screen is
        // alive at a time.
        first.pause().stop().destroy();

        assertEquals(Arrays.asList("推荐", "科技", "体育"), tabTitles(startMain()));
    }

    @Test
    @Config(qualifiers = "h2000dp") // all four news and the footer fit on the screen
    public void tabShowsServerNewsOfItsCategoryAndPullWithNothingNewSaysSo() {
        MainActivity main = startMain();
        // Waits until the first tab shows the server's four news in the server's order.
        ListView list = newsList(main, 4);
        List<String> shown = Arrays.asList("清晨跑步的五个好处", "周末去哪儿：城郊赏花路线推荐", "一杯好茶的冲泡方法", "家庭阅读角怎么布置");
        assertEquals(shown, titles(list));
        TextView tip = main.findViewById(R.id.newsTipTextView);
        // No tip appears after the first load; it shows only after a pull.
        assertEquals(View.GONE, tip.getVisibility());

        // the tab asks for older news only when the list is scrolled to its end, not after a pull
        WaterDropListView.IWaterDropListViewListener tab = ReflectionHelpers.getField(list, "listener");
        // A one-element array lets the anonymous listener count calls. The wrapper forwards both
        // callbacks to the tab's own listener, read by reflection, so the tab behaves as before.
        int[] loadMores = {0};
        ((WaterDropListView) list).setWaterDropListViewListener(new WaterDropListView.IWaterDropListViewListener() {
            public void onRefresh() {
                tab.onRefresh();
            }

            public void onLoadMore() {
                loadMores[0]++;
                tab.onLoadMore();
            }
        });
        // A pull while the server has nothing newer shows the no-new-data tip and leaves the list
        // unchanged.
        pull(list);
        TestServer.waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("没有新的数据", tip.getText().toString());
        assertEquals(shown, titles(list));
        // Running the main looper for half a second lets the relayout after the pull happen. A
        // load-more started by that layout would lift the counter above 0.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // frames: the list is laid out again
        assertEquals(0, loadMores[0]);
    }

    @Test
    public void pullAddsNewerNewsAndShowsCountTip() throws Exception {
        // an earlier session cached a news of tab 1 from 12 hours ago; the server is down at start
        cacheNews(news(3, "一杯好茶的冲泡方法", 12));
        // With the server stopped before start, the first load can only show the one cached news.
        TestServer.stop();
        MainActivity main = startMain();
        ListView list = newsList(main, 1);
        // Waiting for the loading view to go ensures the failed first request is over before the
        // server comes back.
        TestServer.waitFor(() -> main.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        TestServer.start("1.0");
        pull(list);
        // The pull adds the two news newer than the cached one on top, and the tip reports 2.
        TestServer.waitFor(() -> titles(list).size() == 3);
        assertEquals(Arrays.asList("清晨跑步的五个好处", "周末去哪儿：城郊赏花路线推荐", "一杯好茶的冲泡方法"), titles(list));
        TextView tip = main.findViewById(R.id.newsTipTextView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("有 2 条新的数据", tip.getText().toString());
    }

    @Test
    public void serverDownTabStillShowsCachedNews() {
        // a refresh after the cached news of an earlier session caches the two newer ones too;
        // a cached news whose date failed to parse is listed last
        NewsInfo undated = news(95, "日期没能读出的旧闻", 0);
        // A null date replaces the one news() set, leaving this entry with no creation date at
        // all.
        undated.setCreateDate(null);
        cacheNews(news(3, "一杯好茶的冲泡方法", 12), undated);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first run waits for four rows, so the server's reply has been handled before the
        // activity is destroyed.
        newsList(first.get(), 4);
        first.pause().stop().destroy();
        TestServer.stop();

        // With the server down, the list comes only from the database: the two newer news, news 3,
        // then the undated one. The server's oldest news was never stored, so it is missing.
        ListView list = newsList(startMain(), 4);
        assertEquals(Arrays.asList("清晨跑步的五个好处", "周末去哪儿：城郊赏花路线推荐", "一杯好茶的冲泡方法", "日期没能读出的旧闻"),
                titles(list));
    }

    @Test
    public void rowLikeFavouriteLoggedOutShareAndTitle() {
        MainActivity main = startMain();
        View row = row(newsList(main, 4), 0);
        // A like raises the shown count from 12 to 13 at once. searchNews is polled until the
        // server also holds 13, and a second click brings the shown count back to 12.
        row.findViewById(R.id.dzButton).performClick();
        assertEquals("13", buttonTitle(row, R.id.dzButton));
        TestServer.waitFor(() -> TestServer.api(null, "searchNews", "key", "清晨跑步的五个好处").toString()
                .contains("\"AttitudesCount\":13"));
        row.findViewById(R.id.dzButton).performClick();
        assertEquals("12", buttonTitle(row, R.id.dzButton));

        // When nobody is logged in, the favourite button opens the login screen instead of sending
        // a request.
        row.findViewById(R.id.favoriteButton).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Share wraps a send intent in a chooser, and the wrapped intent carries the news title as
        // its subject.
        row.findViewById(R.id.sharedButton).performClick();
        Intent share = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("清晨跑步的五个好处",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));

        // Tapping the title opens the detail screen with the row's News, id 1, in the extra.
        row.findViewById(R.id.titleTextView).performClick();
        Intent detail = nextStarted(main);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((News) detail.getSerializableExtra("NewsDetailActivity_News")).Id);
    }

    @Test
    public void favouriteLoggedInIsStoredOnServerAndFailureReenables() {
        // One-tap login first, so the main screen starts with a session and the favourite button
        // sends a request.
        Robolectric.buildActivity(LoginActivity.class).setup().get()
                .findViewById(R.id.QQLoginImageButton).performClick();
        TestServer.waitFor(UserSession::isLoggedIn);
        String token = UserSession.token;

        MainActivity main = startMain();
        ListView list = newsList(main, 4);
        View row = row(list, 1);
        // Adapter positions count header rows, so the header count is added to reach the second
        // news.
        News second = (News) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        // This is the count before the click, and the reply must raise the same News object's
        // count by exactly 1.
        int favourites = second.FavoriteCount;
        View favourite = row.findViewById(R.id.favoriteButton);
        favourite.performClick();
        TestServer.waitFor(() -> TestServer.api(token, "fetchFavorites").toString().contains("\"NewsId\":2"));
        TestServer.waitFor(() -> second.FavoriteCount == favourites + 1);
        // A favourite while logged in must not open the login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(UserSession.isLoggedIn());
        // the row bound again for another news shows that one's button as new
        list.getAdapter().getView(list.getHeaderViewsCount() + 2, row, list);
        // After the recycled row is bound to the third news, the favourite button must be enabled
        // again and its left image hidden.
        assertTrue(favourite.isEnabled());
        assertEquals(View.GONE, favourite.findViewById(R.id.leftImageView).getVisibility());

        // With the server down, a favourite click disables the button at once, and the failure
        // toast comes with it enabled again.
        TestServer.stop();
        View other = row(newsList(main, 4), 0).findViewById(R.id.favoriteButton);
        other.performClick();
        assertFalse(other.isEnabled());
        TestServer.waitFor(() -> "收藏失败!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(other.isEnabled());
    }

    @Test
    public void startRemovesUnknownSessionAndPurgesExpiredNews() {
        // A stored user whose token the server does not know. Startup must drop both the session
        // and the stored record.
        UserInfo stale = new UserInfo();
        stale.setNickName("旧用户");
        stale.setType(1);
        stale.setToken("token-the-server-forgot");
        DaoFacadeService store = new DaoFacadeService(app);
        store.saveUserInfo(stale);
        // News 3 is 20 hours old and news 90 is 49 hours old. The startup purge must remove news
        // 90 and keep news 3, so its cutoff lies between those ages.
        cacheNews(news(3, "一杯好茶的冲泡方法", 20), news(90, "两天前的旧闻", 49));
        // A comment stored under news id 90, which getComments must no longer return once that
        // news is purged.
        store.saveCommentsInfo(new ArrayList<>(Arrays.asList(
                new CommentInfo(500L, new Date(), 90, 1, "旧用户", null, "旧评论", 0, false))));

        startMain();
        TestServer.waitFor(() -> !UserSession.isLoggedIn() && store.getUserInfoByLastUpdateTime() == null);
        TestServer.waitFor(() -> store.getNewsDao().load(90L) == null);
        assertNotNull(store.getNewsDao().load(3L));
        assertTrue(store.getComments(0, 0, 90, 10).isEmpty());
    }

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void startServerWithCategories(String categories) throws Exception {
        TestServer.stop();
        // Reads the server's seed file from the project tree and swaps in the given categories. It
        // writes the result to a temp file for a new server on TestServer's port.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8))
                .getAsJsonObject();
        seed.add("categories", JsonParser.parseString(categories));
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.toString().getBytes(UTF_8));
        seededServer = NewsServer.start(TestServer.PORT, "1.0", Files.createTempDirectory("mail").toFile(), file);
    }

    private static List<String> tabTitles(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    /** The first tab's list once it shows at least count news. */
    private static ListView newsList(MainActivity main, int count) {
        // The list is created when the pager's page loads and filled when the server replies, so
        // the search repeats until enough titles show.
        return TestServer.waitFor(() -> {
            ListView list = findList(main.findViewById(R.id.pager));
            return list != null && titles(list).size() >= count ? list : null;
        });
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // For a view that is not a ViewGroup the loop never runs, so a leaf that isn't a list
        // gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list without an adapter yet gives no titles, so waits built on this keep polling.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof News) {
                titles.add(((News) adapter.getItem(i)).Title);
            }
        }
        return titles;
    }

    /** The row the list shows for its index-th news. */
    private static View row(ListView list, int index) {
        // Measuring and laying the list out at 720 by 4000 pixels makes it create rows for every
        // position that fits, with no real frame needed.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // The child index is the adapter position minus the first visible position; with one
        // header and the list at the top, news 0 is child 1.
        return list.getChildAt(list.getHeaderViewsCount() + index - list.getFirstVisiblePosition());
    }

    private static String buttonTitle(View row, int button) {
        // Each button holds its own inner title view. Scoping the lookup to the button avoids
        // matching the row's news title instead.
        return ((TextView) row.findViewById(button).findViewById(R.id.titleTextView)).getText().toString();
    }

    private static Intent nextStarted(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /** A pull down on the list, as a finger does it. */
    private static void pull(ListView list) {
        // The events share one down time and step 20 ms per move. The finger goes from y 20 to 700
        // in four moves and lifts at 200 ms, a drag long enough for the list to refresh.
        long t = SystemClock.uptimeMillis();
        float[] ys = {20, 60, 200, 400, 700};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    private static NewsInfo news(long id, String title, double hoursAgo) {
        // The creation time is hoursAgo before now; for example, 12 hours is 43,200,000 ms
        // earlier.
        NewsInfo n = new NewsInfo(id, title, "", null, "微文精选", 1, false, 0, 0, 0,
                new Date(System.currentTimeMillis() - (long) (hoursAgo * 3600_000)), false);
        n.setImages(new ArrayList<>());
        return n;
    }

    private void cacheNews(NewsInfo... news) {
        // Saves all the given news in one call to the store that the main screen reads its cache
        // from.
        new DaoFacadeService(app).saveNewsInfo(new ArrayList<>(Arrays.asList(news)));
    }
}
