package com.s132.micronews;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.s132.micronews.activities.MyCommentsActivity;
import com.s132.micronews.activities.NewsDetailActivity;
import com.s132.micronews.db.entity.UserInfo;
import com.s132.micronews.repository.ArticleRepository;
import com.s132.micronews.response.News;
import com.s132.micronews.util.CommonUtils;
import com.s132.micronews.util.UserSession;
import com.s132.micronews.util.UserType;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCommentsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewsServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        UserSession.setUser(null);
        server = TestServer.start("1.0");
        token = login("commenter");
    }

    @After
    public void tearDown() {
        TestServer.stop();
        UserSession.setUser(null);
    }

    @Test
    public void listsOwnCommentsAndTapOpensTheirNews() throws Exception {
        api("postNewsAttitude", "newsId", 2, "comment", "路线不错");
        api("postNewsAttitude", "newsId", 5, "comment", "终于开通了");
        api("postNewsAttitude", "newsId", 7, "comment", "报名了");
        MyCommentsActivity activity = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contentView);
        TestServer.waitFor(() -> activity.getComments().size() == 3);
        ListAdapter rows = list.getAdapter();
        assertEquals("全民健身活动周启动", text(rows.getView(1, null, list), R.id.titleTextView));
        View second = rows.getView(2, null, list);
        assertEquals("城市地铁新线路今日开通", text(second, R.id.titleTextView));
        assertEquals("终于开通了", text(second, R.id.contentTextView));
        assertEquals("周末去哪儿：城郊赏花路线推荐", text(rows.getView(3, null, list), R.id.titleTextView));

        list.performItemClick(second, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((News) next.getSerializableExtra("NewsDetailActivity_News")).Id);
    }

    @Test
    public void pagesOlderAndRefreshPutsNewerFirst() throws Exception {
        for (int id = 1; id <= 12; id++) {
            api("postNewsAttitude", "newsId", id, "comment", "评论" + id);
        }
        MyCommentsActivity activity = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.contentView);
        TestServer.waitFor(() -> activity.getComments().size() == 10);
        ListAdapter rows = list.getAdapter();
        rows.getView(rows.getCount() - 1, null, list).performClick(); // the "more" footer
        TestServer.waitFor(() -> activity.getComments().size() == 12);
        assertEquals("评论1", activity.getComments().get(11).Comment);
        api("postNewsAttitude", "newsId", 20, "comment", "最新");
        activity.onRefresh();
        TestServer.waitFor(() -> activity.getComments().size() == 13);
        assertEquals("最新", activity.getComments().get(0).Comment);
        assertEquals("评论12", activity.getComments().get(1).Comment);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Registers name on the server, logs in and holds the session as LoginActivity does. */
    private String login(String name) throws Exception {
        String mail = name + "@mail.example", pwd = CommonUtils.getSignature("secret1");
        api("postShareNews", "email", mail);
        String code = server.lastCode(mail);
        String salt = api("postFeedback", "email", mail, "code", code).get("Msg").getAsString();
        api("postReportComment", "mail", mail, "code", code, "name", name, "pwd", pwd,
                "token", CommonUtils.md5(salt + name + pwd));
        String[] sig = CommonUtils.buildSignature(name, "secret1").split(",");
        JsonObject reply = api("fetchUserInfo", "name", name, "pwd", sig[0], "token", sig[1]);
        UserInfo user = new UserInfo();
        user.setToken(reply.get("Token").getAsString());
        user.setNickName(reply.get("NickName").getAsString());
        user.setType(UserType.Custom.getValue());
        ArticleRepository.getInstance().init(app);
        ArticleRepository.getInstance().saveArticle(user);
        return user.getToken();
    }

    private JsonObject api(String method, Object... kv) throws Exception {
        Map<String, Object> body = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            body.put((String) kv[i], kv[i + 1]);
        }
        HttpURLConnection con = (HttpURLConnection) new URL(app.getString(R.string.server_url) + "api/" + method).openConnection();
        con.setDoOutput(true);
        if (token != null) {
            con.setRequestProperty("Token", token);
        }
        con.getOutputStream().write(new Gson().toJson(body).getBytes(UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(con.getInputStream(), UTF_8)).getAsJsonObject();
        assertEquals(reply.toString(), 1, reply.get("Code").getAsInt());
        return reply;
    }
}
