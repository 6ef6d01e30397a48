package com.s132.micronews.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.s132.micronews.db.entity.CategoriesInfo;
import com.s132.micronews.db.entity.CommentInfo;
import com.s132.micronews.db.entity.NewsInfo;
import com.s132.micronews.db.entity.NewsInfoImages;
import com.s132.micronews.db.entity.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exercises DaoFacadeService, the app's local store for news with their images, comments, users
 * and categories, through Robolectric's application context. Most tests write through one instance
 * and read through reopened(), so the assertions see what reached the database and not objects
 * kept in memory. The helpers build entities with ids chosen by the test and with dates set whole
 * hours before `now`. This lets each test lay out an ordering by id or by age and then check what
 * comes back from paging, date bounds, counters, the purge of old news and saves repeated on the
 * same id.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoFacadeServiceTest {
    private static final long HOUR = 3600_000L;
    /**
     * Truncated to whole seconds, so a time formatted with seconds only, as in
     * queriesNewsBetweenDatesNewestFirst, matches a stored date exactly; a time 123 ms past a
     * second becomes that whole second.
     */
    private final long now = System.currentTimeMillis() / 1000 * 1000;
    private DaoFacadeService dao;

    @Before
    public void setUp() {
        dao = new DaoFacadeService(RuntimeEnvironment.getApplication());
    }

    /** A second service, as after a restart: fresh entities read from the file. */
    private static DaoFacadeService reopened() {
        return new DaoFacadeService(RuntimeEnvironment.getApplication());
    }

    private NewsInfo news(long id, int category, long hoursAgo, String... thumbs) {
        // The date lies hoursAgo whole hours before now; the flag after the category is true only
        // when thumbnails are passed.
        NewsInfo n = new NewsInfo(id, "t" + id, "b", null, "src", category, thumbs.length > 0, 0, 0, 0,
                new Date(now - hoursAgo * HOUR), false);
        ArrayList<NewsInfoImages> images = new ArrayList<>();
        for (String t : thumbs) {
            // The image id is left null for the store to assign; thumbs() reads images back in id
            // order, which is the order they were saved in.
            images.add(new NewsInfoImages(null, id, t, t + "-big"));
        }
        n.setImages(images);
        return n;
    }

    private void save(NewsInfo... list) {
        dao.saveNewsInfo(new ArrayList<>(Arrays.asList(list)));
    }

    private CommentInfo comment(long id, int newsId, String text) {
        return new CommentInfo(id, new Date(now), newsId, 1, "nick", null, text, 0, false);
    }

    private void saveComments(CommentInfo... list) {
        dao.saveCommentsInfo(new ArrayList<>(Arrays.asList(list)));
    }

    private static List<Long> newsIds(List<NewsInfo> list) {
        return list.stream().map(NewsInfo::getId).collect(Collectors.toList());
    }

    private static List<Long> commentIds(List<CommentInfo> list) {
        return list.stream().map(CommentInfo::getId).collect(Collectors.toList());
    }

    private static List<String> thumbs(DaoFacadeService s, long newsId) {
        // Reads the image table directly by news id rather than through a stored news item, so it
        // also finds images left over for news that is no longer stored.
        return s.getNewsImageDao().queryBuilder().where(NewsInfoImagesDao.Properties.NewsId.eq(newsId))
                .orderAsc(NewsInfoImagesDao.Properties.ID).list().stream()
                .map(NewsInfoImages::getThumbnail).collect(Collectors.toList());
    }

    @Test
    public void savingNewsOrCommentsAgainReplacesThemAndTheNewsImages() {
        save(news(1, 2, 1, "a", "b", "c"), news(2, 2, 1, "x"));
        NewsInfo again = news(1, 2, 1, "d", "e");
        again.setTitle("new title");
        // Saving id 1 again, now with two thumbnails, must replace the row and its whole image set
        // rather than add to it.
        save(again);

        DaoFacadeService s = reopened();
        List<NewsInfo> stored = s.getNewsInfo(0, 0, 2, 1, 10);
        // News comes in id order, newest first, not in the order rows were saved: id 1, saved
        // last, still comes after 2.
        assertEquals(Arrays.asList(2L, 1L), newsIds(stored));
        assertEquals("new title", stored.get(1).getTitle());
        assertEquals(Arrays.asList("d", "e"), stored.get(1).getImages().stream()
                .map(NewsInfoImages::getThumbnail).collect(Collectors.toList()));
        // Replacing news 1's images leaves the image of news 2 untouched.
        assertEquals(Arrays.asList("x"), thumbs(s, 2));

        saveComments(comment(7, 1, "first"), comment(8, 1, "other"));
        saveComments(comment(7, 1, "edited"));
        List<CommentInfo> comments = reopened().getComments(0, 0, 1, 10);
        // The comment saved again keeps its place and there are still two; only its text changes.
        assertEquals(Arrays.asList(7L, 8L), commentIds(comments));
        assertEquals("edited", comments.get(0).getComment());
    }

    @Test
    public void pagesNewsAndCommentsById() {
        // Ids rise as the news gets newer, and news 6 in category 3 must be left out of every
        // category-2 query. As these calls use getNewsInfo, its arguments are an exclusive upper
        // id, an exclusive lower id (0 for none), the category, a page number starting at 1 and a
        // page size.
        save(news(1, 2, 5), news(2, 2, 4), news(3, 2, 3), news(4, 2, 2), news(5, 2, 1), news(6, 3, 1));
        assertEquals(Arrays.asList(5L, 4L, 3L, 2L, 1L), newsIds(dao.getNewsInfo(0, 0, 2, 1, 10)));
        assertEquals(Arrays.asList(3L, 2L, 1L), newsIds(dao.getNewsInfo(4, 0, 2, 1, 10)));
        // Ids below 4 are 3, 2 and 1; page 2 with a size of 2 holds only 1.
        assertEquals(Arrays.asList(1L), newsIds(dao.getNewsInfo(4, 0, 2, 2, 2)));
        assertEquals(Arrays.asList(5L, 4L, 3L), newsIds(dao.getNewsInfo(0, 2, 2, 1, 10)));
        // Between 1 and 4, both excluded, lie 3 and 2, which fill the page of 2.
        assertEquals(Arrays.asList(3L, 2L), newsIds(dao.getNewsInfo(4, 1, 2, 1, 2)));

        saveComments(comment(1, 1, "c"), comment(2, 1, "c"), comment(3, 1, "c"), comment(4, 1, "c"),
                comment(5, 2, "c"));
        // Comments of news 1 come lowest id first, unlike news; comment 5 belongs to news 2 and
        // never appears.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), commentIds(dao.getComments(0, 0, 1, 10)));
        assertEquals(Arrays.asList(1L, 2L), commentIds(dao.getComments(0, 0, 1, 2)));
        assertEquals(Arrays.asList(1L, 2L), commentIds(dao.getComments(3, 0, 1, 10)));
        assertEquals(Arrays.asList(3L, 4L), commentIds(dao.getComments(0, 2, 1, 10)));
        // With an upper id of 3, the lower id 1 does not drop comment 1: the result is still 1 and
        // 2, the same as with no lower id.
        assertEquals(Arrays.asList(1L, 2L), commentIds(dao.getComments(3, 1, 1, 10)));
    }

    @Test
    public void queriesNewsBetweenDatesNewestFirst() {
        save(news(1, 2, 4), news(2, 2, 3), news(3, 2, 2), news(4, 2, 1), news(9, 3, 2));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String h1 = f.format(new Date(now - HOUR)), h2 = f.format(new Date(now - 2 * HOUR)),
                h3 = f.format(new Date(now - 3 * HOUR)), h4 = f.format(new Date(now - 4 * HOUR));
        // An empty string counts as no bound, like null; the four news items of category 2 come
        // newest first, and news 9 of category 3 is left out.
        assertEquals(Arrays.asList(4L, 3L, 2L, 1L), newsIds(dao.queryNewsList(null, "", 2, 15)));
        assertEquals(Arrays.asList(4L, 3L), newsIds(dao.queryNewsList(null, null, 2, 2)));
        // both bounds are exclusive: a page never repeats the news it was bounded by
        assertEquals(Arrays.asList(3L, 2L), newsIds(dao.queryNewsList(h1, h4, 2, 10)));
        // The second bound keeps news newer than it: news 4 and 3 are newer than three hours ago,
        // and news 2, at exactly h3, is left out.
        assertEquals(Arrays.asList(4L, 3L), newsIds(dao.queryNewsList(null, h3, 2, 10)));
        // The first bound keeps news older than it: news 2 and 1 are older than two hours ago.
        assertEquals(Arrays.asList(2L, 1L), newsIds(dao.queryNewsList(h2, null, 2, 10)));
        assertEquals(Arrays.asList(9L), newsIds(dao.queryNewsList(null, h4, 3, 10)));
    }

    @Test
    public void countsGoUpAndDownOnlyOnTheMatchingRow() {
        save(news(1, 2, 1));
        // The arguments are the news id and then its category, and a row must match both.
        dao.updateIsSupport(1, 2, true);
        dao.updateFavoriteCount(1, 2);
        dao.updateCommentsCount(1, 2);
        dao.updateCommentsCount(1, 2);
        // There is no news 1 in category 3, so these two calls change nothing and the counts stay
        // at 1, 1 and 2.
        dao.updateFavoriteCount(1, 3);
        dao.updateIsSupport(1, 3, true);
        NewsInfo n = reopened().getNewsInfo(0, 0, 2, 1, 1).get(0);
        assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(n.getAttitudesCount(), n.getFavoriteCount(), n.getCommentsCount()));
        assertTrue(dao.isSupportWithNewsId(1, 2));
        assertFalse(dao.isSupportWithNewsId(1, 3));
        // Withdrawing support takes the count back from 1 to 0 and clears the flag.
        dao.updateIsSupport(1, 2, false);
        n = reopened().getNewsInfo(0, 0, 2, 1, 1).get(0);
        assertEquals(0, (int) n.getAttitudesCount());
        assertFalse(n.getIsSupport());

        saveComments(comment(5, 1, "c"));
        // Comment support works the same way: it adds one to or takes one from the comment's
        // count, together with its flag.
        dao.updateCommentSupport(5, true);
        CommentInfo c = reopened().getComments(0, 0, 1, 1).get(0);
        assertEquals(1, (int) c.getAttitudesCount());
        assertTrue(c.getIsSupport());
        dao.updateCommentSupport(5, false);
        c = reopened().getComments(0, 0, 1, 1).get(0);
        assertEquals(0, (int) c.getAttitudesCount());
        assertFalse(c.getIsSupport());
    }

    private UserInfo user(String name, long updated, String token) {
        // The user id is left null; the token is set apart from the constructor and must still be
        // stored.
        UserInfo u = new UserInfo(null, name, 2, new Date(now + 30 * 24 * HOUR), "head-" + name, null, null,
                new Date(updated));
        u.setToken(token);
        return u;
    }

    @Test
    public void latestUserComesBackWithItsTokenUntilLoggedOut() {
        // With no user saved there is no latest user, and the result is null.
        assertNull(dao.getUserInfoByLastUpdateTime());
        dao.saveUserInfo(user("abc", now - 2 * HOUR, "t1"));
        dao.saveUserInfo(user("xyz", now - HOUR, "t2"));
        UserInfo latest = reopened().getUserInfoByLastUpdateTime();
        assertEquals("xyz", latest.getNickName());
        assertEquals("t2", latest.getToken());

        // Saving the nick name abc again with a newer time and token updates its row instead of
        // adding one, so there are still two users.
        dao.saveUserInfo(user("abc", now, "t3"));
        latest = reopened().getUserInfoByLastUpdateTime();
        assertEquals("abc", latest.getNickName());
        assertEquals("t3", latest.getToken());
        assertEquals(2, dao.getUserDao().count());

        // Logging out the latest user makes the earlier one the latest again; once both are logged
        // out, none is left.
        dao.logoutLocalAccount(latest.getId());
        assertEquals("xyz", reopened().getUserInfoByLastUpdateTime().getNickName());
        dao.logoutLocalAccount(reopened().getUserInfoByLastUpdateTime().getId());
        assertNull(reopened().getUserInfoByLastUpdateTime());
    }

    @Test
    public void categoriesAreTheDefaultsUntilSavedThenTheSavedOnes() {
        // Before any save, the 15 built-in categories are returned, 10 of them selected, and none
        // of them is written to the table.
        ArrayList<CategoriesInfo> defaults = dao.getCategories();
        assertEquals(15, defaults.size());
        assertEquals("推荐", defaults.get(0).getName());
        assertEquals(10, defaults.stream().filter(CategoriesInfo::getSelected).count());
        assertEquals(0, dao.getCategoriesInfoDao().count());

        dao.saveCategories(new ArrayList<>(Arrays.asList(new CategoriesInfo(1, "推荐", true, 1),
                new CategoriesInfo(7, "科技", true, 2))));
        // The second save merges by id with the first: 1 stays, 7 becomes unselected and 3 is
        // added.
        dao.saveCategories(new ArrayList<>(Arrays.asList(new CategoriesInfo(7, "科技", false, 2),
                new CategoriesInfo(3, "健康", true, 3))));
        ArrayList<CategoriesInfo> saved = reopened().getCategories();
        // Sorted by id, since only the set is checked and not the order.
        saved.sort(java.util.Comparator.comparingInt(CategoriesInfo::getId));
        assertEquals(Arrays.asList(1, 3, 7), saved.stream().map(CategoriesInfo::getId).collect(Collectors.toList()));
        assertFalse(saved.get(2).getSelected());
    }

    @Test
    public void purgeRemovesExpiredNewsWithTheirImagesAndComments() {
        // News 1 is 48 hours old and news 2 one hour old; the purge removes the first and keeps
        // the second, so its age limit lies between the two.
        save(news(1, 2, 48, "old1", "old2"), news(2, 2, 1, "new1"));
        saveComments(comment(10, 1, "old"), comment(11, 1, "old"), comment(12, 2, "new"));
        dao.deleteExpiredNewsAndComments();

        DaoFacadeService s = reopened();
        assertEquals(Arrays.asList(2L), newsIds(s.getNewsInfo(0, 0, 2, 1, 10)));
        assertEquals(Arrays.asList(), thumbs(s, 1));
        assertEquals(Arrays.asList("new1"), thumbs(s, 2));
        // Comments 10 and 11 went with news 1, while comment 12 of the kept news stays.
        assertEquals(Arrays.asList(), commentIds(s.getComments(0, 0, 1, 10)));
        assertEquals(Arrays.asList(12L), commentIds(s.getComments(0, 0, 2, 10)));
    }
}
