package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发表：上传文件（multipart POST 到 /home/index，图片和视频）、发动态、发到话题、发长文、读长文，
 * 发表页面的两个选择页（全部话题、关注的人）。话题区的接口在 TopicApi。
 * 上传后的文件按回答里的地址原样取回。
 */
final class PublishApi {

    private static final String UPLOADS = "http://pic.gamepics.example/upload/";
    private static final Set<String> ACTIONS = new HashSet<>(Arrays.asList("twitter/publish",
            "topic/publishtopic", "article/publisharticle", "article/getarticleinfo", "topic/getalltopics",
            "user/getuserflpy"));
    private static final Pattern TOPIC = Pattern.compile("#([^#<>\\s]{1,30})#");
    private static final Pattern AT = Pattern.compile("@([A-Za-z0-9_\\u4e00-\\u9fa5]{2,20})");

    private PublishApi() {
    }

    /** 这个路径（小写）是否归这里和 TopicApi 答 */
    static boolean serves(State s, Http.Request r, String path) {
        return path.endsWith("/home/index") || s.uploads.containsKey(r.path)
                || ACTIONS.contains(action(path)) || TopicApi.ACTIONS.contains(action(path));
    }

    /** /api/ 或 /service/ 之后的动作，小写 */
    static String action(String path) {
        int at = path.indexOf("/api/");
        int from = at >= 0 ? at + 5 : path.indexOf("/service/") >= 0 ? path.indexOf("/service/") + 9 : -1;
        return from < 0 ? "" : path.substring(from).replaceAll("/+$", "");
    }

    static Http.Response answer(State s, Http.Request r, String path) {
        if (path.endsWith("/home/index")) {
            return upload(s, r);
        } else if (s.uploads.containsKey(r.path)) {
            byte[] file = s.uploads.get(r.path);
            return new Http.Response(200, r.path.endsWith(".mp4") ? "video/mp4" : "image/jpeg", file);
        }
        String action = action(path);
        switch (action) {
            case "topic/getalltopics":
                return allTopics(s);
            case "topic/updatelogs":
                return TopicApi.logs(s, r.intParam("topicid", 0), r.intParam("pageSize", 10));
            default:
                break;
        }
        State.Account me = s.sessionAccount(r.param("st"), r.intParam("userId", -1));
        if (me == null) {
            return J.answer(J.o("Code", -1000, "Message", "登录已过期"));
        }
        switch (action) {
            case "twitter/publish":
            case "topic/publishtopic":
            case "article/publisharticle":
                return publish(s, me, r, action);
            case "article/getarticleinfo":
                return article(s, me, r.longParam("articleId", 0));
            case "user/getuserflpy":
                return followedUsers(s, me);
            default:
                return TopicApi.answer(s, me, r, action);
        }
    }

    // ---------------- 上传 ----------------

    /** 一个 multipart 请求里的一个文件：TypeName、FileType 说明类型；SendBitmap / JsonBean */
    private static Http.Response upload(State s, Http.Request r) {
        Map<String, byte[]> parts = multipart(r);
        byte[] file = null;
        for (Map.Entry<String, byte[]> e : parts.entrySet()) {
            if (!e.getKey().equals("TypeName") && !e.getKey().equals("FileType")) {
                file = e.getValue();
            }
        }
        if (file == null || file.length == 0) {
            return J.answer(J.o("Code", 1, "Msg", "没有收到文件", "Value", ""));
        }
        String type = text(parts.get("TypeName"), "twitter").replaceAll("[^A-Za-z0-9]", "");
        String suffix = ".mp4".equals(text(parts.get("FileType"), ".jpg")) ? ".mp4" : ".jpg";
        int n = 1;
        while (s.uploads.containsKey("/upload/" + type + "/" + n + ".mp4")
                || s.uploads.containsKey("/upload/" + type + "/" + n + "_1.jpg")) {
            n++;
        }
        String base = "/upload/" + type + "/" + n;
        if (suffix.equals(".mp4")) {
            s.uploads.put(base + ".mp4", file);
            return J.answer(J.o("Code", 0, "Msg", "上传成功", "Value", UPLOADS + base.substring(8) + ".mp4"));
        }
        // 五种尺寸：原图、大、中、小、缩略，顺序是调用方拆分时用的 path3,path1,path2,path4,path5
        List<String> urls = new ArrayList<>();
        for (int size = 1; size <= 5; size++) {
            // All five sizes store the very same uploaded bytes, so the large, medium, small and
            // thumbnail addresses return the original file unscaled rather than resized copies.
            s.uploads.put(base + "_" + size + ".jpg", file);
            urls.add(UPLOADS + base.substring(8) + "_" + size + ".jpg");
        }
        return J.answer(J.o("Code", 0, "Msg", "上传成功", "Value", String.join(",", urls)));
    }

    private static String text(byte[] part, String otherwise) {
        return part == null ? otherwise : new String(part, StandardCharsets.UTF_8).trim();
    }

    /** multipart/form-data 的各部分：名字 → 内容 */
    static Map<String, byte[]> multipart(Http.Request r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.headers.getOrDefault("content-type", "");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    parts.put(name.group(1), Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)));
                }
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------- 发表 ----------------

    /**
     * 动态（图片在 attachments 里）、发到话题（topicId）、视频（videoUrl、videoImg）、长文（title、subhead、
     * articleImg、articleContent、TwitterContent）；正文里的 #话题# 和 @用户名 变成链接。SendEstherReturn
     */
    private static Http.Response publish(State s, State.Account me, Http.Request r, String action) {
        boolean article = action.startsWith("article/");
        String content = nz(r.param(article ? "TwitterContent" : "content"));
        State.Published extra = new State.Published();
        extra.attachments = images(r.param("attachments"));
        extra.videoUrl = r.param("videoUrl");
        extra.videoImg = r.param("videoImg");
        extra.position = r.param("position");
        if (article) {
            extra.subhead = nz(r.param("subhead"));
            extra.articleImg = nz(r.param("articleImg"));
            extra.articleContent = nz(r.param("articleContent"));
            if (nz(r.param("title")).trim().isEmpty() || extra.articleContent.trim().isEmpty()) {
                return J.answer(J.o("Code", 1, "Message", "标题和正文不能为空"));
            }
        } else if (content.trim().isEmpty() && extra.attachments == null && extra.videoUrl == null) {
            return J.answer(J.o("Code", 1, "Message", "内容不能为空"));
        }
        int topicId = r.intParam("topicId", -1);
        if (topicId != -1 && s.topic(topicId) == null) {
            return J.answer(J.o("Code", 1, "Message", "话题不存在"));
        }
        State.Post p = new State.Post();
        for (State.Post other : s.posts) {
            p.id = Math.max(p.id, other.id + 1);
        }
        p.userId = me.userId;
        p.title = nz(r.param("title"));
        p.time = System.currentTimeMillis();
        p.content = links(s, content, topicId == -1 ? p : null);
        p.topicId = topicId != -1 ? topicId : p.topicId;
        if (article) {
            extra.articleId = p.id;
        }
        if (extra.videoUrl != null) {
            extra.videoId = p.id;
        }
        s.posts.add(p);
        s.published.put(p.id, extra);
        PushApi.published(s, p);
        return J.answer(J.o("Code", 0, "Message", "发表成功", "Data", CommunityApi.post(s, p, me.userId)));
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    /** 附件里的图片（TwitterAttachMents 的 imgs）；没有图片时为 null */
    private static String images(String attachments) {
        try {
            JsonArray imgs = JsonParser.parseString(attachments).getAsJsonObject().getAsJsonArray("imgs");
            JsonObject o = new JsonObject();
            o.add("imgs", imgs);
            return imgs.size() > 0 ? o.toString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 正文里已有的话题（#名字#）和用户（@名字）写成应用认得的链接（话题 ?type=1&tid=，用户 第四段是名字）；
     * post 不为 null 时第一个话题记为它的话题
     */
    private static String links(State s, String content, State.Post post) {
        StringBuffer out = new StringBuffer();
        Matcher m = TOPIC.matcher(content);
        while (m.find()) {
            State.Topic t = topicByName(s, m.group(1));
            if (t != null && post != null && post.topicId == 0) {
                post.topicId = t.topicId;
            }
            m.appendReplacement(out, Matcher.quoteReplacement(t == null ? m.group()
                    : "<a href=\"app://topic/info?type=1&tid=" + t.topicId + "\">" + m.group() + "</a>"));
        }
        m.appendTail(out);
        m = AT.matcher(out.toString());
        out = new StringBuffer();
        while (m.find()) {
            State.Account u = s.accountByLogin(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(u == null ? m.group()
                    : "<a href=\"app://user/" + u.userName + "\">" + m.group() + "</a>"));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static State.Topic topicByName(State s, String name) {
        for (State.Topic t : s.topics) {
            if (t.topicName.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /** CommunityApi.post 的动态里补上发表时带来的图片、长文、视频 */
    static void attach(State s, State.Post p, Map<String, Object> post) {
        State.Published extra = s.published.get(p.id);
        if (extra == null) {
            return;
        }
        Map<String, Object> attachments = J.o("imgs", new ArrayList<>());
        if (extra.attachments != null) {
            attachments.put("imgs", J.GSON.fromJson(extra.attachments, Map.class).get("imgs"));
        }
        String time = State.time(p.time);
        if (extra.articleId > 0) {
            attachments.put("article", J.o("ArticleId", extra.articleId));
            post.put("TwitterArticleContentInfo", articleInfo(p, extra, time));
            post.put("TwitterType", 1);
        }
        if (extra.videoId > 0) {
            attachments.put("video", J.o("VideoId", Arrays.asList(extra.videoId)));
            post.put("VideoInfo", J.o("VideoId", extra.videoId, "Title", p.title, "VideoDesc", p.content,
                    "VideoImg", extra.videoImg, "VideoUrl", extra.videoUrl, "SourceUrl", extra.videoUrl,
                    "VideoSource", 1, "CreateTime", time));
            post.put("TwitterType", 2);
        }
        post.put("Attachments", attachments);
        @SuppressWarnings("unchecked")
        Map<String, Object> property = (Map<String, Object>) post.get("TwitterPropertyInfo");
        property.put("Attachments", J.GSON.toJson(attachments));
    }

    private static Map<String, Object> articleInfo(State.Post p, State.Published extra, String time) {
        return J.o("ArticleId", extra.articleId, "UserId", p.userId, "Title", p.title, "SubHead", extra.subhead,
                "ArticleImg", extra.articleImg, "ArticleContent", extra.articleContent, "CreateTime", time);
    }

    /** 长文详情：ArticleinfoRetrun{Code,Message,Data{TwitterArticleContentInfo,...}} */
    private static Http.Response article(State s, State.Account me, long articleId) {
        for (Map.Entry<Long, State.Published> e : s.published.entrySet()) {
            State.Post p = s.post(e.getKey());
            if (e.getValue().articleId == articleId && articleId > 0 && p != null && p.status == 0) {
                Map<String, Object> post = CommunityApi.post(s, p, me.userId);
                post.put("TwitterArticleContentInfo", articleInfo(p, e.getValue(), State.time(p.time)));
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", post));
            }
        }
        return J.answer(J.o("Code", 1, "Message", "该文章已被删除"));
    }

    // ---------------- 发表页面的选择页 ----------------

    /** 全部话题，HuatiTopicRetrun */
    private static Http.Response allTopics(State s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Topic t : s.topics) {
            list.add(TopicApi.info(s, t));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
    }

    /** 我关注的人，带名字拼音的首字母：UserflpyRetrun */
    private static Http.Response followedUsers(State s, State.Account me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] f : s.follows) {
            State.Account u = f[0] == me.userId ? s.account(f[1]) : null;
            if (u != null) {
                String avatar = AccountApi.avatarUrl(u);
                list.add(J.o("FollowId", u.userId, "PyFirstLetter", firstLetter(u.userName),
                        "UserInfo", J.o("UserId", u.userId, "UserName", u.userName, "UserDetails", u.autograph,
                                "Avatar", avatar, "BigAvatar", avatar, "IsVip", u.isVip, "StatusId", u.statusId,
                                "UserImage", u.avatarId, "UserImageVer", u.avatarVer, "RecType", u.recType)));
            }
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
    }

    /** 名字第一个字的拼音首字母（大写）；不是字母或汉字时为 # */
    static String firstLetter(String name) {
        char c = name.isEmpty() ? '#' : name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) {
            c = pinyin[0].charAt(0);
        }
        return Character.isLetter(c) && c < 128 ? String.valueOf(c).toUpperCase(Locale.ROOT) : "#";
    }
}
