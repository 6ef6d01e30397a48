// Stands in for the news server's data and logic: users, sessions, mailed codes, news, comments, favourites, likes.
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** In-memory state loaded from the seed; every api reply is computed here from the request and this state. */
class Store {
    static final int PAGE = 10, HOT_PAGE = 20;

    static class User { int id; String name, mail, pwd, hid, head; }
    static class Session { int userId; long expires; }
    static class Item { int id, category, likes, favs, comments; String title, body, link, src, date; List<String> colors = new ArrayList<>(); }
    static class Comment { int id, userId, newsId, likes; String text, date; }
    static class Fav { int id, userId, newsId; String date; }
    static class Font { String name, desc, source; }

    final String base;
    final File mailDir;
    final JsonArray categories;
    final List<Item> news = new ArrayList<>();
    final List<Font> fonts = new ArrayList<>();
    final List<User> users = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Fav> favs = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> regCodes = new HashMap<>(), resetCodes = new HashMap<>(), lastMailed = new HashMap<>();
    final Map<String, String[]> verified = new HashMap<>(); // email -> {code, salt}
    final Set<String> newsLikes = new HashSet<>(), commentLikes = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1, mailSeq;

    Store(JsonObject seed, String base, File mailDir) {
        this.base = base;
        this.mailDir = mailDir;
        categories = seed.getAsJsonArray("categories");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            Item n = new Item();
            n.id = o.get("Id").getAsInt();
            n.category = o.get("Category").getAsInt();
            n.title = string(o, "Title");
            n.body = string(o, "Body");
            n.link = string(o, "Link");
            n.src = string(o, "Src");
            n.likes = (int) num(o, "AttitudesCount");
            n.favs = (int) num(o, "FavoriteCount");
            n.date = format(now - (long) (o.get("HoursAgo").getAsDouble() * 3600_000));
            if (o.has("Images")) {
                o.getAsJsonArray("Images").forEach(c -> n.colors.add(c.getAsString()));
            }
            news.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("fonts")) {
            Font f = new Font();
            f.name = string(e.getAsJsonObject(), "name");
            f.desc = string(e.getAsJsonObject(), "desc");
            f.source = string(e.getAsJsonObject(), "source");
            fonts.add(f);
        }
    }

    /** The reply of api method {@code method}, or null when there is no such method. */
    synchronized Object call(String method, JsonObject request, String token) {
        User me = caller(token);
        switch (method) {
            case "checkSession":
                return me != null ? ok("会话有效") : fail("登录已过期,请重新登录");
            case "logout":
                return token != null && sessions.remove(token) != null ? ok("已退出登录") : fail("没有登录");
            case "sendRegisterCode": {
                String email = string(request, "email");
                if (email == null || !email.contains("@")) return fail("邮箱地址不正确");
                if (userByMail(email) != null) return fail("该邮箱已经注册");
                return mailCode(regCodes, email, "注册验证码");
            }
            case "verifyCode": {
                String email = string(request, "email"), code = string(request, "code");
                if (code == null || !code.equals(regCodes.get(email))) return fail("验证码不正确");
                regCodes.remove(email);
                String salt = hex(8);
                verified.put(email, new String[]{code, salt});
                return ok(salt);
            }
            case "register": return register(request);
            case "login": {
                String name = string(request, "name"), pwd = string(request, "pwd");
                User u = users.stream().filter(x -> x.name.equals(name)).findFirst().orElse(null);
                if (u == null || u.pwd == null || !u.pwd.equals(pwd)) return fail("用户名或密码错误");
                if (!md5(name + pwd).equals(string(request, "token"))) return fail("登录校验失败");
                return login(u);
            }
            case "registerDevice": {
                String hid = string(request, "hid");
                if (hid == null || hid.isEmpty()) return fail("没有设备号");
                User u = users.stream().filter(x -> hid.equals(x.hid)).findFirst().orElse(null);
                if (u == null) {
                    u = newUser("微友" + (users.size() + 1001), null, null);
                    u.hid = hid;
                }
                return login(u);
            }
            case "sendResetCode": {
                String email = string(request, "email");
                if (email == null || userByMail(email) == null) return fail("该邮箱还没有注册");
                return mailCode(resetCodes, email, "找回密码验证码");
            }
            case "resetPassword": {
                String email = string(request, "email"), captcha = string(request, "captcha"), pwd = string(request, "password");
                if (captcha == null || !captcha.equals(resetCodes.get(email))) return fail("验证码不正确");
                if (pwd == null || pwd.isEmpty()) return fail("密码不能为空");
                resetCodes.remove(email);
                userByMail(email).pwd = pwd;
                return ok("密码已重置");
            }
            case "fetchCategories":
                return categories;
            case "fetchNews": {
                int category = (int) num(request, "category");
                String after = string(request, "afterDate"), before = string(request, "beforeDate");
                List<Item> found = newest(n -> n.category == category
                        && (blank(after) || n.date.compareTo(after) > 0) && (blank(before) || n.date.compareTo(before) < 0));
                int size = num(request, "pageSize") > 0 ? (int) num(request, "pageSize") : 15;
                return newsReply(found.subList(0, Math.min(size, found.size())), found.size(), me);
            }
            case "fetchHotNews":
                return top(Comparator.comparingInt((Item n) -> -n.likes), me);
            case "fetchNewNews":
                return top(Comparator.comparingInt((Item n) -> 0), me);
            case "fetchMoreNews":
                return top(Comparator.comparingInt((Item n) -> -n.comments), me);
            case "searchNews": {
                String key = string(request, "key");
                if (blank(key)) return fail("请输入搜索关键字");
                List<Item> found = newest(n -> n.title.contains(key) || n.body.contains(key));
                return newsReply(found, found.size(), me);
            }
            case "fetchComments": {
                long newsId = num(request, "newsId"), after = num(request, "afterId"), before = num(request, "beforeId");
                int size = num(request, "pageSize") > 0 ? (int) num(request, "pageSize") : PAGE;
                List<Map<String, Object>> list = comments.stream()
                        .filter(c -> c.newsId == newsId && c.id > after && (before <= 0 || c.id < before))
                        .sorted(Comparator.comparingInt(c -> c.id)).limit(size)
                        .map(c -> commentItem(c, me)).collect(Collectors.toList());
                return reply(ok(""), "comments", list);
            }
            case "fetchFonts": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Font f : fonts) {
                    list.add(map("name", f.name, "desc", f.desc, "url", base + "fonts/" + f.name.replace(".ttf", ".zip")));
                }
                return reply(ok(""), "fonts", list);
            }
            case "likeNews":
            case "likeComment":
                return mine(method, request, me);
            default:
                return method.matches("fetchFavorites|addFavorite|removeFavorite|sendComment|fetchMyComments")
                        ? (me == null ? fail("请先登录") : mine(method, request, me)) : null;
        }
    }

    /** Calls made for the logged-in caller me; the likes take a null me too, and then remember nobody. */
    private Object mine(String method, JsonObject request, User me) {
        switch (method) {
            case "fetchFavorites": {
                long after = num(request, "afterId"), before = num(request, "beforeId");
                List<Map<String, Object>> list = favs.stream()
                        .filter(f -> f.userId == me.id && f.id > after && (before <= 0 || f.id < before))
                        .sorted(Comparator.comparingInt(f -> -f.id)).limit(PAGE).map(f -> {
                            Item n = item(f.newsId);
                            return map("Id", f.id, "Title", n.title, "Body", n.body, "Src", n.src, "Link", n.link,
                                    "IncludeImage", !n.colors.isEmpty(), "AddTime", f.date, "NewsId", n.id, "Images", images(n));
                        }).collect(Collectors.toList());
                return reply(ok(""), "favorites", list);
            }
            case "addFavorite": {
                Item n = item((int) num(request, "newsId"));
                if (n == null) return fail("新闻不存在");
                if (favs.stream().anyMatch(f -> f.userId == me.id && f.newsId == n.id)) return fail("已经收藏过了");
                Fav f = new Fav();
                f.id = nextId++;
                f.userId = me.id;
                f.newsId = n.id;
                f.date = format(System.currentTimeMillis());
                favs.add(f);
                n.favs++;
                return ok("收藏成功");
            }
            case "removeFavorite": {
                int newsId = (int) num(request, "newsid");
                if (!favs.removeIf(f -> f.userId == me.id && f.newsId == newsId)) return fail("没有收藏这条新闻");
                item(newsId).favs--;
                return ok("已取消收藏");
            }
            case "likeNews": {
                Item n = item((int) num(request, "newsId"));
                if (n == null) return fail("新闻不存在");
                if (me != null && !newsLikes.add(me.id + ":" + n.id)) return fail("已经赞过了");
                n.likes++;
                return ok("点赞成功");
            }
            case "likeComment": {
                int id = (int) num(request, "id");
                Comment c = comments.stream().filter(x -> x.id == id).findFirst().orElse(null);
                if (c == null) return fail("评论不存在");
                if (me != null && !commentLikes.add(me.id + ":" + id)) return fail("已经赞过了");
                c.likes++;
                return ok("点赞成功");
            }
            case "sendComment": {
                Item n = item((int) num(request, "newsId"));
                String text = string(request, "comment");
                if (n == null) return fail("新闻不存在");
                if (blank(text)) return fail("评论内容不能为空");
                Comment c = new Comment();
                c.id = nextId++;
                c.userId = me.id;
                c.newsId = n.id;
                c.text = text;
                c.date = format(System.currentTimeMillis());
                comments.add(c);
                n.comments++;
                return ok("评论成功");
            }
            default: { // fetchMyComments: the caller's own comments with their news
                long after = num(request, "afterId"), before = num(request, "beforeId");
                List<Map<String, Object>> list = comments.stream()
                        .filter(c -> c.userId == me.id && c.id > after && (before <= 0 || c.id < before))
                        .sorted(Comparator.comparingInt(c -> -c.id)).limit(PAGE)
                        .map(c -> map("Id", c.id, "News", newsJson(item(c.newsId), me), "Comment", c.text,
                                "AttitudesCount", c.likes, "AddTime", c.date)).collect(Collectors.toList());
                return reply(ok(""), "comments", list);
            }
        }
    }

    private Object register(JsonObject request) {
        String mail = string(request, "mail"), name = string(request, "name"), pwd = string(request, "pwd");
        String[] codeAndSalt = verified.get(mail);
        if (codeAndSalt == null || !codeAndSalt[0].equals(string(request, "code"))) return fail("验证码无效,请重新获取");
        if (blank(name) || blank(pwd)) return fail("用户名和密码不能为空");
        if (!md5(codeAndSalt[1] + name + pwd).equals(string(request, "token"))) return fail("注册信息校验失败");
        if (users.stream().anyMatch(u -> u.name.equals(name))) return fail("用户名已被使用");
        if (userByMail(mail) != null) return fail("该邮箱已经注册");
        verified.remove(mail);
        newUser(name, mail, pwd);
        return ok("注册成功");
    }

    private User newUser(String name, String mail, String pwd) {
        User u = new User();
        u.id = nextId++;
        u.name = name;
        u.mail = mail;
        u.pwd = pwd;
        u.head = base + "image/avatar/" + String.format("%06x", (u.id * 0x5f3759) & 0xffffff) + ".png";
        users.add(u);
        return u;
    }

    private Object login(User u) {
        Session s = new Session();
        s.userId = u.id;
        s.expires = System.currentTimeMillis() + 30L * 24 * 3600_000;
        String token = hex(16);
        sessions.put(token, s);
        return reply(ok("登录成功"), "Token", token, "NickName", u.name, "HeadImage", u.head, "ExpiresTime", format(s.expires));
    }

    private User caller(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || s.expires < System.currentTimeMillis()) return null;
        return users.stream().filter(u -> u.id == s.userId).findFirst().orElse(null);
    }

    private User userByMail(String mail) {
        return users.stream().filter(u -> mail.equals(u.mail)).findFirst().orElse(null);
    }

    /** "Mails" a fresh code: keeps it in codes and writes it as a file in the mail folder. */
    private Object mailCode(Map<String, String> codes, String email, String subject) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        try {
            mailDir.mkdirs();
            File file = new File(mailDir, String.format("%03d-%s.txt", ++mailSeq, email.replaceAll("[^\\w@.-]", "_")));
            Files.write(file.toPath(), ("To: " + email + "\nSubject: 微文精选" + subject + "\n\n您的验证码是 " + code
                    + "\nCode: " + code + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return fail("邮件发送失败: " + e.getMessage());
        }
        codes.put(email, code);
        lastMailed.put(email, code);
        return ok("验证码已发送到 " + email);
    }

    synchronized String lastCode(String email) {
        return lastMailed.get(email);
    }

    synchronized Font font(String name) {
        return fonts.stream().filter(f -> f.name.equals(name)).findFirst().orElse(null);
    }

    private Item item(int id) {
        return news.stream().filter(n -> n.id == id).findFirst().orElse(null);
    }

    private List<Item> newest(Predicate<Item> filter) {
        return news.stream().filter(filter).sorted(Comparator.comparing((Item n) -> n.date).reversed()).collect(Collectors.toList());
    }

    private Object top(Comparator<Item> order, User me) {
        List<Item> list = news.stream().sorted(order.thenComparing(Comparator.comparing((Item n) -> n.date).reversed()))
                .limit(HOT_PAGE).collect(Collectors.toList());
        return newsReply(list, news.size(), me);
    }

    private Object newsReply(List<Item> list, int total, User me) {
        return reply(ok(""), "news", list.stream().map(n -> newsJson(n, me)).collect(Collectors.toList()), "total", total);
    }

    private Map<String, Object> newsJson(Item n, User me) {
        return map("Id", n.id, "Title", n.title, "Body", n.body, "Link", n.link, "Src", n.src, "Category", n.category,
                "IncludeImage", !n.colors.isEmpty(), "FavoriteCount", n.favs, "CommentsCount", n.comments,
                "AttitudesCount", n.likes, "Images", images(n), "CreateDate", n.date,
                "isSupport", me != null && newsLikes.contains(me.id + ":" + n.id));
    }

    private List<Map<String, Object>> images(Item n) {
        return n.colors.stream().map(c -> map("thumbnail", base + "image/thumb/" + c + ".png",
                "bmiddle", base + "image/bmiddle/" + c + ".png")).collect(Collectors.toList());
    }

    private Map<String, Object> commentItem(Comment c, User me) {
        User u = users.stream().filter(x -> x.id == c.userId).findFirst().get();
        return map("Id", c.id, "UserId", u.id, "NickName", u.name, "HeadImage", u.head, "Comment", c.text,
                "AddTime", c.date, "NewsId", c.newsId, "AttitudesCount", c.likes,
                "isSupport", me != null && commentLikes.contains(me.id + ":" + c.id));
    }

    static Map<String, Object> ok(String msg) {
        return map("Code", 1, "Msg", msg);
    }

    static Map<String, Object> fail(String why) {
        return map("Code", 0, "Msg", why);
    }

    static Map<String, Object> reply(Map<String, Object> base, Object... kv) {
        base.putAll(map(kv));
        return base;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    /** Lower-case hex md5, as the app's CommonUtils.md5 / getSignature. */
    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
