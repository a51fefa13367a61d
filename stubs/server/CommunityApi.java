package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 社区接口：GET/POST http://任意主机/api/控制器/动作?userId=..&st=..；回答 {Code,Message,Data}，
 * 会话不对时 Code -1000（调用方把 -101、-1000..-1003 当作登录失效）。
 */
final class CommunityApi {

    private static final String PICTURES = "http://pic.gamepics.example/twitter/";

    private CommunityApi() {
    }

    /** action 为 /api/ 之后的路径，小写 */
    static Http.Response answer(State s, Http.Request r, String action) {
        int userId = r.intParam("userId", -1);
        State.Account me = s.sessionAccount(r.param("st"), userId);
        if (me == null) {
            return J.answer(J.o("Code", -1000, "Message", "登录已过期"));
        }
        switch (action) {
            case "twitter/getuserinfo":
                return userInfo(s, me, r.intParam("otheruserid", userId));
            case "user/flushuser":
                return J.answer(J.o("Code", 0, "Message", "成功"));
            case "twitter/getbytime":
                return byTime(s, me, r.longParam("time", 0), r.intParam("pageSize", 10), r.intParam("cmdType", 2));
            case "twitter/gettwitters":
                return followFeed(s, me, r.longParam("twitterId", 0), r.intParam("count", 10),
                        r.intParam("cmdType", 1));
            case "twitter/hottwitter":
                return hot(s, me, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
            case "toptwitter/home":
            case "toptwitter/follow":
            case "toptwitter/hot":
                return pinned(s, me, action.substring(action.indexOf('/') + 1));
            case "user/getreclist":
                return recommended(s, me, r.intParam("count", 20));
            case "user/addfollows":
                int added = 0;
                for (String id : r.param("followids") == null ? new String[0]
                        : r.param("followids").replaceAll("[\\[\\]\\s]", "").split(",")) {
                    added += !id.isEmpty() && follow(s, me, Integer.parseInt(id), true) ? 1 : 0;
                }
                return J.answer(J.o("Code", 0, "Message", "关注成功", "Data", added));
            case "twitter/addfollow":
            case "twitter/unfollow":
                int followId = r.intParam("followId", 0);
                if (s.account(followId) == null || followId == me.userId) {
                    return J.answer(J.o("Code", 1, "Message", "用户不存在"));
                }
                follow(s, me, followId, action.endsWith("addfollow"));
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", followId));
            case "twitter/gettwitter":
                State.Post p = s.post(r.longParam("twitterid", r.longParam("twitterId", 0)));
                if (p == null || p.status != 0) {
                    return J.answer(J.o("Code", 1, "Message", "该动态已被删除"));
                }
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", post(s, p, me.userId)));
            default:
                return null;
        }
    }

    /** OtherIndexUserRetrun */
    private static Http.Response userInfo(State s, State.Account me, int otherId) {
        State.Account u = s.account(otherId);
        if (u == null) {
            return J.answer(J.o("Code", 1, "Message", "用户不存在"));
        }
        int favorites = 0, comments = 0, recommends = 0;
        for (State.Post p : s.livePosts()) {
            favorites += p.favoriteBy.contains(u.userId) ? 1 : 0;
            recommends += p.recommendBy.contains(u.userId) ? 1 : 0;
            for (State.Comment c : p.comments) {
                comments += c.userId == u.userId ? 1 : 0;
            }
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", J.o(
                "FlowerCount", u.flowers,
                "UserPropertyInfo", J.o("UserId", u.userId, "FansCount", s.fansCount(u.userId),
                        "FollowCount", s.followCount(u.userId), "TwitterCount", s.postCount(u.userId),
                        "FavoriteCount", favorites, "CommentCount", comments, "RecommendCount", recommends),
                "UserInfo", J.o("UserId", u.userId, "UserName", u.userName, "UserDetails", u.autograph,
                        "Avatar", AccountApi.avatarUrl(u), "BigAvatar", AccountApi.avatarUrl(u),
                        "IsVip", u.isVip, "StatusId", u.statusId, "UserImage", u.avatarId,
                        "UserImageVer", u.avatarVer, "RecType", u.recType),
                "IsFollow", s.follows(me.userId, u.userId) ? 1 : 0)));
    }

    /** 关注或取消关注；状态变了时为 true */
    private static boolean follow(State s, State.Account me, int whom, boolean on) {
        if (s.account(whom) == null || whom == me.userId || s.follows(me.userId, whom) == on) {
            return false;
        }
        if (on) {
            s.follows.add(new int[]{me.userId, whom});
        } else {
            s.follows.removeIf(f -> f[0] == me.userId && f[1] == whom);
        }
        return true;
    }

    /** 推荐关注的用户：有推荐类型（1 美女、2/4 好友、3 作者）、还没关注的；GetreclistReturn */
    private static Http.Response recommended(State s, State.Account me, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Account u : s.accounts) {
            if (u.recType != 0 && u.userId != me.userId && !s.follows(me.userId, u.userId) && list.size() < count) {
                String avatar = AccountApi.avatarUrl(u);
                list.add(J.o(
                        "UserInfo", J.o("UserId", u.userId, "UserName", u.userName, "UserDetails", u.autograph,
                                "BigAvatar", avatar, "IsVip", u.isVip, "Avatar", avatar, "StatusId", u.statusId),
                        "UserRecommandInfo", J.o("RecId", list.size() + 1, "UserId", u.userId, "Avatar", avatar,
                                "RecDesc", u.autograph, "RecType", u.recType, "CreateTime", State.time(s.startTime)),
                        "UserPropertyInfo", J.o("UserId", u.userId, "FansCount", s.fansCount(u.userId),
                                "FollowCount", s.followCount(u.userId), "TwitterCount", s.postCount(u.userId),
                                "FavoriteCount", 0, "CommentCount", 0, "RecommendCount", 0),
                        "IsFollow", 0));
            }
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
    }

    /**
     * 首页：cmdType 2 刷新（time 为 0 时最新一页，否则比 time 新的），1 更多（比 time 早的）；
     * TwitterTetrunByTime{Code,Message,Data{Data,Time,FirstTime}}，Time 为这一页最早一条的时间
     */
    private static Http.Response byTime(State s, State.Account me, long time, int pageSize, int cmdType) {
        List<Map<String, Object>> page = new ArrayList<>();
        long first = time, last = time;
        for (State.Post p : s.livePosts()) {
            boolean wanted = cmdType == 1 ? time <= 0 || p.time < time : time <= 0 || p.time > time;
            if (wanted && page.size() < pageSize) {
                page.add(post(s, p, me.userId));
                first = page.size() == 1 ? p.time : first;
                last = p.time;
            }
        }
        return J.answer(J.o("Code", 0, "Message", "成功",
                "Data", J.o("Data", page, "Time", last, "FirstTime", first)));
    }

    /**
     * 关注：自己和关注的人的动态；cmdType 1 刷新（比 twitterId 新的，0 为最新一页），2 更多（比 twitterId 早的）；
     * TwitterTetrun{Code,Data{TwitterInfos,FirstTwitterId,LastTwitterId}}
     */
    private static Http.Response followFeed(State s, State.Account me, long twitterId, int count, int cmdType) {
        List<State.Post> mine = new ArrayList<>();
        for (State.Post p : s.livePosts()) {
            if (p.userId == me.userId || s.follows(me.userId, p.userId)) {
                mine.add(p);
            }
        }
        Collections.sort(mine, (x, y) -> Long.compare(y.id, x.id));
        List<Map<String, Object>> page = new ArrayList<>();
        long first = 0, last = 0;
        for (State.Post p : mine) {
            boolean wanted = cmdType == 2 ? p.id < twitterId : twitterId <= 0 || p.id > twitterId;
            if (wanted && page.size() < count) {
                page.add(post(s, p, me.userId));
                first = page.size() == 1 ? p.id : first;
                last = p.id;
            }
        }
        return J.answer(J.o("Code", 0, "Message", "成功",
                "Data", J.o("TwitterInfos", page, "FirstTwitterId", first, "LastTwitterId", last)));
    }

    /** 热门：赞、推荐、评论多的在前；TwitterHostepTetrun{Code,Data,Message}，pageIndex 从 1 起 */
    private static Http.Response hot(State s, State.Account me, int pageIndex, int pageSize) {
        List<State.Post> all = s.livePosts();
        Collections.sort(all, (x, y) -> Integer.compare(heat(y), heat(x)));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < all.size() && page.size() < pageSize; i++) {
            page.add(post(s, all.get(i), me.userId));
        }
        return J.answer(J.o("Code", 0, "Data", page, "Message", "成功"));
    }

    private static int heat(State.Post p) {
        return p.goodBy.size() + 2 * p.recommendBy.size() + p.comments.size();
    }

    /** 置顶：TwitterZhidRetrun{Code,TwitterInfos} */
    private static Http.Response pinned(State s, State.Account me, String feed) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Long> ids = s.pinned.get(feed);
        for (long id : ids == null ? Collections.<Long>emptyList() : ids) {
            State.Post p = s.post(id);
            if (p != null && p.status == 0) {
                list.add(post(s, p, me.userId));
            }
        }
        return J.answer(J.o("Code", 0, "TwitterInfos", list));
    }

    /** 一条动态，按看的人 viewer 填 IsGood 等：TwitterTetrunData */
    static Map<String, Object> post(State s, State.Post p, int viewer) {
        State.Account u = s.account(p.userId);
        String time = State.time(p.time);
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (int i = 1; i <= p.images; i++) {
            String base = PICTURES + p.id + "_" + i + "_";
            imgs.add(J.o("path1", base + "1.jpg", "path2", base + "2.jpg", "path3", base + "3.jpg",
                    "path4", base + "4.jpg", "path5", base + "5.jpg"));
        }
        List<String> recNames = new ArrayList<>();
        for (int id : p.recommendBy) {
            if (s.follows(viewer, id) || id == viewer) {
                recNames.add(s.account(id).userName);
            }
        }
        List<Object> topics = new ArrayList<>();
        State.Topic t = s.topic(p.topicId);
        if (t != null) {
            int count = 0;
            for (State.Post other : s.livePosts()) {
                count += other.topicId == t.topicId ? 1 : 0;
            }
            topics.add(J.o("TopicId", t.topicId, "CategoryId", t.categoryId, "TopicName", t.topicName,
                    "UserId", t.userId, "TopicDesc", t.topicDesc, "TwitterCount", count));
        }
        Map<String, Object> post = J.o(
                "TwitterContentInfo", J.o("TwitterId", p.id, "Title", p.title, "TwitterContent", p.content,
                        "CreateTime", time),
                "TwitterPropertyInfo", J.o("TwitterId", p.id, "UserId", p.userId, "OriginalTwitterId", 0,
                        "Attachments", "", "AtUserIds", "", "CommentCount", p.comments.size(),
                        "GoodCount", p.goodBy.size(), "BadCount", 0, "FavoriteCount", p.favoriteBy.size(),
                        "RecommandCount", p.recommendBy.size(), "TwitterStatus", p.status, "UpdateTime", time,
                        "PublishTime", time),
                "Attachments", J.o("imgs", imgs),
                "RecUserNames", recNames,
                "UserName", u.userName,
                "UserInfo", J.o("UserId", u.userId, "UserName", u.userName, "UserDetails", u.autograph,
                        "Avatar", AccountApi.avatarUrl(u), "IsVip", u.isVip, "StatusId", u.statusId,
                        "RecType", u.recType, "UserImage", u.avatarId, "UserImageVer", u.avatarVer),
                "IsRecommand", p.recommendBy.contains(viewer) ? 1 : 0,
                "IsFavorite", p.favoriteBy.contains(viewer) ? 1 : 0,
                "IsFollow", s.follows(viewer, p.userId) ? 1 : 0,
                "IsGood", p.goodBy.contains(viewer) ? 1 : 0,
                "IsReport", 0,
                "TopicInfos", topics,
                "TwitterType", 0,
                "PublishTime", ago(p.time));
        PublishApi.attach(s, p, post); // 发表时带来的图片、长文、视频
        return post;
    }

    /** 列表上显示的发表时间：刚刚、N分钟前、N小时前，一天以上为 MM-dd HH:mm */
    private static String ago(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date(time));
    }
}
