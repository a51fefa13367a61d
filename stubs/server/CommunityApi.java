package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 社区接口：GET/POST http://任意主机/api/控制器/动作?userId=..&st=..；回答 {Code,Message,Data}，
 * 会话不对时 Code -1000（调用方把 -101、-1000..-1003 当作登录失效）。
 * 列表的 Time 是翻页的位置：0 为第一页，否则为已经给出的条数。
 */
final class CommunityApi {

    private static final String PICTURES = "http://pic.gamepics.example/twitter/";
    /** 赞、收藏、推荐在“收到的赞”里的类型 AtType */
    private static final int GOOD = 3, FAVORITE = 4, RECOMMEND = 5;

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
                return userInfo(s, me, other(s, r, me));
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
                boolean on = action.endsWith("addfollow");
                follow(s, me, followId, on);
                return J.answer(J.o("Code", 0, "Message", on ? "关注成功" : "已取消关注", "Data", followId));
            case "twitter/gettwitter":
                State.Post p = s.post(r.longParam("twitterid", r.longParam("twitterId", 0)));
                if (p == null) {
                    return J.answer(J.o("Code", 1, "Message", "该动态已被删除"));
                }
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", post(s, p, me.userId)));
            case "twitter/setgood":
            case "twitter/setbad":
            case "twitter/recommand":
            case "twitter/favorite":
            case "twitter/unfavorite":
            case "twitter/deltwitter":
            case "user/report":
                return onPost(s, me, action, s.post(r.longParam("twitterId", 0)));
            case "star/sendflower":
                return flower(s, me, s.account(r.intParam("acceptUserId", 0)), r.intParam("flowerCount", 1));
            case "twitter/twgoodtop30":
            case "twitter/twrectop30":
                return top30(s, s.post(r.longParam("twitterId", 0)), action.contains("good"));
            case "twitter/usertwitter":
                return userPosts(s, me, other(s, r, me), r.longParam("twitterId", 0), r.intParam("count", 10));
            case "twitter/getfollows":
            case "twitter/getfans":
                return followList(s, me, other(s, r, me), action.endsWith("fans"), r.intParam("time", 0),
                        r.intParam("count", 10));
            case "user/gettwgood":
            case "user/getfav":
            case "user/getrec":
                int type = action.endsWith("good") ? GOOD : action.endsWith("fav") ? FAVORITE : RECOMMEND;
                return actedPosts(s, me, type, r.intParam("time", 0), r.intParam("count", 10));
            case "twitter/getuserat":
                return mentions(s, me, r.intParam("time", 0), r.intParam("count", 10));
            case "twitter/getuserrec":
                return received(s, me, r.intParam("time", 0), r.intParam("count", 10));
            case "search/srchtw":
                return searchPosts(s, me, keywords(r), r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
            case "search/srchuser":
                return searchUsers(s, me, keywords(r), r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
            case "comment/getuploadrowstwittercomment":
            case "comment/getuploadrowshottwittercomment":
                return postComments(s, me, s.post(r.longParam("twitterId", 0)), action.contains("hot"),
                        r.longParam("commentId", 0), r.intParam("rowSize", 10));
            case "comment/gettalkcomment":
                return talk(s, me, r.longParam("CommentId", r.longParam("commentId", 0)));
            case "comment/getuploadreplymecomment":
            case "comment/getuploadusercomment":
                return myComments(s, me, action.contains("replyme"), r.longParam("commentId", 0),
                        r.intParam("rowSize", 20));
            case "comment/publishcomment":
            case "comment/addreplycomment":
                return publishComment(s, me, r);
            case "comment/delcomment":
                return deleteComment(s, me, r.longParam("commentId", 0));
            case "comment/setgoodbad":
                return commentGood(s, me, r.longParam("commentId", 0));
            default:
                return null;
        }
    }

    /** otheruserid 是用户 id 或用户名（从 @某人 打开时）；没有时为自己 */
    private static State.Account other(State s, Http.Request r, State.Account me) {
        String other = r.param("otheruserid");
        if (other == null || other.isEmpty()) {
            return me;
        }
        State.Account byName = s.accountByName(other);
        return byName != null ? byName : s.account(r.intParam("otheruserid", -1));
    }

    private static String keywords(Http.Request r) {
        return r.param("keywords") == null ? "" : r.param("keywords").trim();
    }

    /** OtherIndexUserRetrun */
    private static Http.Response userInfo(State s, State.Account me, State.Account u) {
        if (u == null) {
            return J.answer(J.o("Code", 1, "Message", "用户不存在"));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", userData(s, me, u)));
    }

    /** OtherIndexUserData：用户、数目、我是否关注了他 */
    private static Map<String, Object> userData(State s, State.Account me, State.Account u) {
        return J.o("FlowerCount", u.flowers, "UserPropertyInfo", property(s, u), "UserInfo", user(u),
                "IsFollow", s.follows(me.userId, u.userId) ? 1 : 0);
    }

    /** 各种 UserInfo bean 的字段 */
    private static Map<String, Object> user(State.Account u) {
        String avatar = AccountApi.avatarUrl(u);
        return J.o("UserId", u.userId, "UserName", u.userName, "UserDetails", u.autograph, "Avatar", avatar,
                "BigAvatar", avatar, "IsVip", u.isVip, "StatusId", u.statusId, "UserImage", u.avatarId,
                "UserImageVer", u.avatarVer, "RecType", u.recType);
    }

    /** UserPropertyInfoData */
    private static Map<String, Object> property(State s, State.Account u) {
        int favorites = 0, comments = 0, recommends = 0;
        for (State.Post p : s.livePosts()) {
            favorites += p.favoriteBy.contains(u.userId) ? 1 : 0;
            recommends += p.recommendBy.contains(u.userId) ? 1 : 0;
            for (State.Comment c : p.comments) {
                comments += c.userId == u.userId ? 1 : 0;
            }
        }
        return J.o("UserId", u.userId, "FansCount", s.fansCount(u.userId), "FollowCount", s.followCount(u.userId),
                "TwitterCount", s.postCount(u.userId), "FavoriteCount", favorites, "CommentCount", comments,
                "RecommendCount", recommends);
    }

    /** 关注或取消关注；状态变了时为 true */
    private static boolean follow(State s, State.Account me, int whom, boolean on) {
        if (s.account(whom) == null || whom == me.userId || s.follows(me.userId, whom) == on) {
            return false;
        }
        if (on) {
            s.follows.add(new int[]{me.userId, whom});
            PushApi.send(s, whom, me.userId, PushApi.FANS);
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
        return byId(s, me, mine, cmdType == 2 ? twitterId : 0, cmdType == 2 ? 0 : twitterId, count);
    }

    /** 某人的动态（我的动态、他人主页）：twitterId 为 0 时最新一页，否则比它早的；TwitterTetrun */
    private static Http.Response userPosts(State s, State.Account me, State.Account u, long twitterId, int count) {
        if (u == null) {
            return J.answer(J.o("Code", 1, "Message", "用户不存在"));
        }
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.livePosts()) {
            if (p.userId == u.userId) {
                list.add(p);
            }
        }
        return byId(s, me, list, twitterId, 0, count);
    }

    /** 按 id 新的在前，比 before 早（before > 0 时）、比 after 新（after > 0 时）的一页 */
    private static Http.Response byId(State s, State.Account me, List<State.Post> posts, long before, long after,
                                      int count) {
        Collections.sort(posts, (x, y) -> Long.compare(y.id, x.id));
        List<Map<String, Object>> page = new ArrayList<>();
        long first = 0, last = 0;
        for (State.Post p : posts) {
            if ((before <= 0 || p.id < before) && (after <= 0 || p.id > after) && page.size() < count) {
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
        return J.answer(J.o("Code", 0, "Data", pageOf(s, me, all, pageIndex, pageSize), "Message", "成功"));
    }

    private static List<Map<String, Object>> pageOf(State s, State.Account me, List<State.Post> all, int pageIndex,
                                                    int pageSize) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < all.size() && page.size() < pageSize; i++) {
            page.add(post(s, all.get(i), me.userId));
        }
        return page;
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

    /** 对一条动态的操作：赞、取消赞、推荐、收藏、取消收藏、删除、举报；TuijianRetrun / ReportRetrun */
    private static Http.Response onPost(State s, State.Account me, String action, State.Post p) {
        if (p == null || p.status != 0) {
            return J.answer(J.o("Code", 1, "Message", "该动态已被删除"));
        }
        Integer who = me.userId;
        switch (action) {
            case "twitter/setgood":
                if (!p.goodBy.contains(who)) {
                    p.goodBy.add(who);
                    s.act(GOOD, p, who);
                    PushApi.send(s, p.userId, who, PushApi.GOOD);
                }
                return done("点赞成功", p.goodBy.size());
            case "twitter/setbad":
                p.goodBy.remove(who);
                return done("已取消赞", p.goodBy.size());
            case "twitter/recommand":
                if (p.recommendBy.contains(who)) {
                    return J.answer(J.o("Code", 1, "Message", "您已推荐", "Data", p.recommendBy.size()));
                }
                p.recommendBy.add(who);
                s.act(RECOMMEND, p, who);
                PushApi.send(s, p.userId, who, PushApi.RECOMMEND);
                return done("推荐成功", p.recommendBy.size());
            case "twitter/favorite":
                if (!p.favoriteBy.contains(who)) {
                    p.favoriteBy.add(who);
                    s.act(FAVORITE, p, who);
                    PushApi.send(s, p.userId, who, PushApi.FAVORITE);
                }
                return done("收藏成功", p.favoriteBy.size());
            case "twitter/unfavorite":
                p.favoriteBy.remove(who);
                return done("已取消收藏", p.favoriteBy.size());
            case "twitter/deltwitter":
                if (p.userId != me.userId) {
                    return J.answer(J.o("Code", 1, "Message", "只能删除自己的动态"));
                }
                p.status = 1;
                return done("删除成功", p.id);
            default: // user/report
                if (s.reported(me.userId, p.id)) {
                    return J.answer(J.o("Code", 1, "Message", "您已举报过该动态"));
                }
                s.reports.add(new long[]{me.userId, p.id});
                return J.answer(J.o("Code", 0, "Message", "举报成功，我们会尽快处理"));
        }
    }

    private static Http.Response done(String message, long data) {
        return J.answer(J.o("Code", 0, "Message", message, "Data", data));
    }

    /** 送鲜花：从我的鲜花里送给 to；FlowerRetrun{Data 为我剩下的}，不够时 Code 10000 */
    private static Http.Response flower(State s, State.Account me, State.Account to, int count) {
        if (to == null || to.userId == me.userId || count <= 0) {
            return J.answer(J.o("Code", 1, "Message", "不能送给这个用户"));
        }
        if (me.flowers < count) {
            return J.answer(J.o("Code", 10000, "Message", "鲜花不足", "Data", me.flowers));
        }
        me.flowers -= count;
        to.flowers += count;
        return J.answer(J.o("Code", 0, "Message", "赠送成功", "Data", me.flowers));
    }

    /** 赞过或推荐过的前 30 人，最近的在前；TwgoodReturn{Data[{UserInfo,DateTime}]} */
    private static Http.Response top30(State s, State.Post p, boolean good) {
        if (p == null) {
            return J.answer(J.o("Code", 1, "Message", "该动态已被删除"));
        }
        List<Integer> by = new ArrayList<>(good ? p.goodBy : p.recommendBy);
        Collections.sort(by, Comparator.comparingLong((Integer u) -> s.actTime(good ? GOOD : RECOMMEND, p, u))
                .reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int u : by.subList(0, Math.min(30, by.size()))) {
            list.add(J.o("UserInfo", user(s.account(u)),
                    "DateTime", State.time(s.actTime(good ? GOOD : RECOMMEND, p, u))));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
    }

    /** 某人关注的人或他的粉丝，最近关注的在前；OtherGuanzRetrun / OtherFansRetrun */
    private static Http.Response followList(State s, State.Account me, State.Account u, boolean fans, int time,
                                            int count) {
        if (u == null) {
            return J.answer(J.o("Code", 1, "Message", "用户不存在"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        int seen = 0;
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            int[] f = s.follows.get(i);
            if ((fans ? f[1] : f[0]) != u.userId || seen++ < time || list.size() >= count) {
                continue;
            }
            State.Account other = s.account(fans ? f[0] : f[1]);
            list.add(J.o(fans ? "UserFanInfo" : "UserFollowInfo", J.o("UserId", u.userId,
                            fans ? "FansId" : "FollowId", other.userId, "CreateDate", State.time(s.startTime)),
                    "IsFans", s.follows(other.userId, me.userId) ? 1 : 0,
                    "IsFollow", s.follows(me.userId, other.userId) ? 1 : 0,
                    "UserInfo", user(other), "UserPropertyInfo", property(s, other)));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", J.o("Time", time + list.size(),
                fans ? "UserFanForClientInfo" : "UserFollowForClientInfo", list)));
    }

    /** 我赞过、收藏过或推荐过的动态，最近的在前；UseratRetrun{Data{Time,Data}} */
    private static Http.Response actedPosts(State s, State.Account me, int type, int time, int count) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.livePosts()) {
            List<Integer> by = type == GOOD ? p.goodBy : type == FAVORITE ? p.favoriteBy : p.recommendBy;
            if (by.contains(me.userId)) {
                list.add(p);
            }
        }
        Collections.sort(list, Comparator.comparingLong((State.Post p) -> s.actTime(type, p, me.userId)).reversed());
        return offsetPage(s, me, list, time, count);
    }

    /** 提到我（内容里有 @我的名字）的动态；UseratRetrun */
    private static Http.Response mentions(State s, State.Account me, int time, int count) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.livePosts()) {
            if ((p.title + " " + p.content).contains("@" + me.userName)) {
                list.add(p);
            }
        }
        return offsetPage(s, me, list, time, count);
    }

    private static Http.Response offsetPage(State s, State.Account me, List<State.Post> list, int time, int count) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(0, time); i < list.size() && page.size() < count; i++) {
            page.add(post(s, list.get(i), me.userId));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", J.o("Time", time + page.size(), "Data", page)));
    }

    /** 别人对我的动态的赞、收藏、推荐，最近的在前；UserrecRetrun{Data{Time,TwitterAts}} */
    private static Http.Response received(State s, State.Account me, int time, int count) {
        List<Object[]> acts = new ArrayList<>();
        for (State.Post p : s.livePosts()) {
            if (p.userId != me.userId) {
                continue;
            }
            for (int type = GOOD; type <= RECOMMEND; type++) {
                for (int u : type == GOOD ? p.goodBy : type == FAVORITE ? p.favoriteBy : p.recommendBy) {
                    if (u != me.userId) {
                        acts.add(new Object[]{p, type, u, s.actTime(type, p, u)});
                    }
                }
            }
        }
        Collections.sort(acts, (x, y) -> Long.compare((Long) y[3], (Long) x[3]));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = Math.max(0, time); i < acts.size() && page.size() < count; i++) {
            Map<String, Object> p = post(s, (State.Post) acts.get(i)[0], me.userId);
            page.add(J.o("TwitterPropertyInfo", p.get("TwitterPropertyInfo"),
                    "TwitterContentInfo", p.get("TwitterContentInfo"),
                    "UserInfo", user(s.account((Integer) acts.get(i)[2])), "AtType", acts.get(i)[1],
                    "CreateTime", State.time((Long) acts.get(i)[3]), "Attachments", p.get("Attachments")));
        }
        return J.answer(J.o("Code", 0, "Message", "成功",
                "Data", J.o("Time", time + page.size(), "TwitterAts", page)));
    }

    /** 标题或内容里有关键字的动态，新的在前；TwitterHostepTetrun */
    private static Http.Response searchPosts(State s, State.Account me, String keywords, int pageIndex, int pageSize) {
        List<State.Post> list = new ArrayList<>();
        for (State.Post p : s.livePosts()) {
            if (!keywords.isEmpty() && (p.title + " " + p.content).contains(keywords)) {
                list.add(p);
            }
        }
        return J.answer(J.o("Code", 0, "Data", pageOf(s, me, list, pageIndex, pageSize), "Message", "成功"));
    }

    /** 名字里有关键字的用户；SeachUserRetrun{Data[OtherIndexUserData],RowCount} */
    private static Http.Response searchUsers(State s, State.Account me, String keywords, int pageIndex, int pageSize) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Account u : s.accounts) {
            if (!keywords.isEmpty() && u.userName.toLowerCase(Locale.ROOT).contains(keywords.toLowerCase(Locale.ROOT))) {
                all.add(userData(s, me, u));
            }
        }
        int from = Math.min(all.size(), Math.max(0, (pageIndex - 1) * pageSize));
        return J.answer(J.o("Code", 0, "Message", "成功", "RowCount", all.size(),
                "Data", all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    // ---------------- 评论 ----------------

    /** 一条动态的评论（含回复）：按时间新的在前，或按赞数多的在前；commentId 之后的 rowSize 条；CommentReturn */
    private static Http.Response postComments(State s, State.Account me, State.Post p, boolean hot, long after,
                                              int rowSize) {
        if (p == null) {
            return J.answer(J.o("Code", 1, "Message", "该动态已被删除"));
        }
        List<State.Comment> list = new ArrayList<>(p.comments);
        Collections.sort(list, newestFirst());
        if (hot) {
            Collections.sort(list, (x, y) -> Integer.compare(y.goodBy.size(), x.goodBy.size()));
        }
        return comments(s, me, list, after, rowSize);
    }

    /** 我收到的评论（我的动态下别人的评论、别人对我的回复）或我发出的评论；CommentReturn */
    private static Http.Response myComments(State s, State.Account me, boolean toMe, long after, int rowSize) {
        List<State.Comment> list = new ArrayList<>();
        for (State.Post p : s.posts) {
            for (State.Comment c : p.comments) {
                boolean mine = c.userId == me.userId;
                if (toMe ? !mine && (c.replyToUser == me.userId || c.replyToUser == 0 && p.userId == me.userId)
                        : mine) {
                    list.add(c);
                }
            }
        }
        Collections.sort(list, newestFirst());
        return comments(s, me, list, after, rowSize);
    }

    /** 一条评论所在的对话：往上它回复的，往下回复它们的，新的在前；CommentReturn */
    private static Http.Response talk(State s, State.Account me, long commentId) {
        State.Post p = s.postOf(commentId);
        if (p == null) {
            return J.answer(J.o("Code", 1, "Message", "评论已被删除"));
        }
        List<State.Comment> list = new ArrayList<>();
        for (State.Comment c : p.comments) {
            if (root(p, c) == root(p, comment(p, commentId))) {
                list.add(c);
            }
        }
        Collections.sort(list, newestFirst());
        return comments(s, me, list, 0, list.size());
    }

    private static State.Comment root(State.Post p, State.Comment c) {
        for (State.Comment up = comment(p, c.replyTo); up != null; up = comment(p, up.replyTo)) {
            c = up;
        }
        return c;
    }

    private static State.Comment comment(State.Post p, long id) {
        for (State.Comment c : p.comments) {
            if (c.id == id && id > 0) {
                return c;
            }
        }
        return null;
    }

    private static Comparator<State.Comment> newestFirst() {
        return (x, y) -> x.time != y.time ? Long.compare(y.time, x.time) : Long.compare(y.id, x.id);
    }

    /** list 里 id 为 after 的那条之后（after 为 0 时从头）的 rowSize 条 */
    private static Http.Response comments(State s, State.Account me, List<State.Comment> list, long after,
                                          int rowSize) {
        int from = 0;
        for (int i = 0; i < list.size() && after > 0; i++) {
            from = list.get(i).id == after ? i + 1 : from;
        }
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = from; i < list.size() && page.size() < rowSize; i++) {
            page.add(comment(s, s.postOf(list.get(i).id), list.get(i), me.userId));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "RowCount", list.size(), "Data", page));
    }

    /** 发表评论或回复（POST，表单）：PublishCommReturen / ReplyReturn{Data 为新评论} */
    private static Http.Response publishComment(State s, State.Account me, Http.Request r) {
        State.Post p = s.post(r.longParam("twitterId", 0));
        String content = r.param("commentContent") == null ? "" : r.param("commentContent").trim();
        if (p == null || p.status != 0) {
            return J.answer(J.o("Code", 1, "Message", "该动态已被删除"));
        }
        if (content.isEmpty()) {
            return J.answer(J.o("Code", 1, "Message", "评论内容不能为空"));
        }
        State.Comment c = new State.Comment();
        c.id = s.nextCommentId();
        c.userId = me.userId;
        c.content = content;
        c.time = System.currentTimeMillis();
        State.Comment to = comment(p, r.longParam("referenceMsgId", 0));
        if (to != null) {
            c.replyTo = to.id;
            c.replyToUser = to.userId;
        }
        p.comments.add(c);
        PushApi.send(s, to != null ? to.userId : p.userId, me.userId, PushApi.REPLY);
        return J.answer(J.o("Code", 0, "Message", "评论成功", "Data", comment(s, p, c, me.userId)));
    }

    /** 删除评论（POST）：评论的作者或动态的作者可以删；DelComment{Code,Message} */
    private static Http.Response deleteComment(State s, State.Account me, long commentId) {
        State.Post p = s.postOf(commentId);
        State.Comment c = p == null ? null : comment(p, commentId);
        if (c == null) {
            return J.answer(J.o("Code", 1, "Message", "评论不存在"));
        }
        if (c.userId != me.userId && p.userId != me.userId) {
            return J.answer(J.o("Code", 1, "Message", "只能删除自己的评论"));
        }
        p.comments.remove(c);
        return J.answer(J.o("Code", 0, "Message", "删除成功"));
    }

    /** 评论的赞：赞过的取消，没赞的赞上 */
    private static Http.Response commentGood(State s, State.Account me, long commentId) {
        State.Post p = s.postOf(commentId);
        State.Comment c = p == null ? null : comment(p, commentId);
        if (c == null) {
            return J.answer(J.o("Code", 1, "Message", "评论不存在"));
        }
        if (!c.goodBy.remove((Integer) me.userId)) {
            c.goodBy.add(me.userId);
        }
        return done("成功", c.goodBy.size());
    }

    /** 一条评论：CommentData，带评论人、动态和动态作者 */
    private static Map<String, Object> comment(State s, State.Post p, State.Comment c, int viewer) {
        State.Account u = s.account(c.userId);
        State.Account author = s.account(p.userId);
        State.Account to = s.account(c.replyToUser);
        Date at = new Date(c.time);
        String time = State.time(c.time);
        boolean talk = c.replyTo > 0;
        for (State.Comment other : p.comments) {
            talk |= other.replyTo == c.id;
        }
        Map<String, Object> post = post(s, p, viewer);
        return J.o("CommentId", c.id, "TwitterId", p.id, "UserId", c.userId, "CommentContent", c.content,
                "GoodCount", c.goodBy.size(), "UpdateTime", time, "PublishTime", time,
                "ReferenceCommentId", c.replyTo, "CommentStatus", 0, "TwitterName", author.userName,
                "UserInfo", user(u), "ReferenceUserName", to == null ? "" : to.userName,
                "IsGood", c.goodBy.contains(viewer) ? 1 : 0, "IsTalkComment", talk ? 1 : 0,
                "PublishDateStr", format("yyyy-MM-dd", at), "PublishTimeStr", ago(c.time),
                "PublishDayStr", format("dd", at), "PublishHourStr", format("HH:mm", at),
                "TwitterPhoneTopImg", p.images > 0 ? PICTURES + p.id + "_1_1.jpg" : "",
                "TwitterUserInfo", user(author), "TwitterContentInfo", post.get("TwitterContentInfo"),
                "TwitterPropertyInfo", post.get("TwitterPropertyInfo"));
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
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
                "IsReport", s.reported(viewer, p.id) ? 1 : 0,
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
        return format("MM-dd HH:mm", new Date(time));
    }
}
