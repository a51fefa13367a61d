package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 话题（主题）：话题广场（热门、按分类）、分类列表、搜索、进入话题区、关注话题、话题的最新和精华帖、加精、
 * 更新日志。路由见 PublishApi.serves。
 */
final class TopicApi {

    static final Set<String> ACTIONS = new HashSet<>(Arrays.asList("topic/gethot", "topic/getbycid",
            "topic/gettopiclist", "search/srchtopic", "topic/gettopicinfo", "topic/addtopicfollow",
            "topic/deltopicfollow", "topic/tptwlist", "topic/digestlist", "topic/adddigest", "topic/deldigest",
            "topic/updatelogs", "topic/addupdatelog"));
    private static final String IMAGES = "http://pic.gamepics.example/topic/";

    private TopicApi() {
    }

    /** 已登录的话题动作 */
    static Http.Response answer(State s, State.Account me, Http.Request r, String action) {
        State.Topic t = s.topic(r.intParam("topicId", r.intParam("topicid", 0)));
        switch (action) {
            case "topic/gethot":
                return page(s, me, hot(s, null), r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
            case "topic/getbycid":
                return page(s, me, hot(s, r.intParam("categoryId", 0)), r.intParam("pageIndex", 1),
                        r.intParam("pageSize", 20));
            case "topic/gettopiclist":
                return page(s, me, hot(s, r.intParam("categoryId", 0)), 1, Integer.MAX_VALUE);
            case "search/srchtopic":
                return page(s, me, search(s, r.param("keywords")), r.intParam("pageIndex", 1),
                        r.intParam("pageSize", 20));
            case "topic/gettopicinfo":
                if (t == null) {
                    return J.answer(J.o("Code", 1, "Message", "话题不存在"));
                }
                s.topicViews.merge(t.topicId, 1, Integer::sum);
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", record(s, me, t)));
            case "topic/addtopicfollow":
            case "topic/deltopicfollow":
                return follow(s, me, t, action.equals("topic/addtopicfollow"));
            case "topic/tptwlist":
            case "topic/digestlist":
                return posts(s, me, t, action.equals("topic/digestlist"), r.longParam("time", 0),
                        r.intParam("pageSize", 10));
            case "topic/adddigest":
            case "topic/deldigest":
                return digest(s, me, t, r.longParam("twitterId", 0), action.equals("topic/adddigest"));
            case "topic/addupdatelog":
                return addLog(s, me, t, r.param("content"));
            default:
                return null;
        }
    }

    /** 话题的基本信息：TopicInfoData / ThemeInfo / HuatiTopicData */
    static Map<String, Object> info(State s, State.Topic t) {
        int posts = 0, digests = 0, fans = 0;
        for (State.Post p : s.livePosts()) {
            posts += p.topicId == t.topicId ? 1 : 0;
            digests += p.topicId == t.topicId && s.digests.contains(p.id) ? 1 : 0;
        }
        for (int[] f : s.topicFollows) {
            fans += f[1] == t.topicId ? 1 : 0;
        }
        return J.o("TopicId", t.topicId, "CategoryId", t.categoryId, "TopicName", t.topicName, "UserId", t.userId,
                "ImageUrl", IMAGES + t.topicId + ".jpg", "TemplateName", "", "TwitterCount", posts, "FansCount", fans,
                "DigestCount", digests, "TopicDesc", t.topicDesc, "Custom1", "", "Custom2", "",
                "CreateTime", State.time(s.startTime));
    }

    /** 一个话题和它的主人：GetbycidData / TopicSeachData / ThemeData */
    private static Map<String, Object> record(State s, State.Account me, State.Topic t) {
        State.Account owner = s.account(t.userId);
        String avatar = AccountApi.avatarUrl(owner);
        return J.o("TopicInfo", info(s, t), "TopicCategoryInfo", J.o("CategoryId", t.categoryId),
                "UserInfo", J.o("UserId", owner.userId, "UserName", owner.userName, "UserDetails", owner.autograph,
                        "UserImage", owner.avatarId, "UserImageVer", owner.avatarVer, "Avatar", avatar,
                        "BigAvatar", avatar, "IsVip", owner.isVip, "StatusId", owner.statusId,
                        "RecType", owner.recType, "IsBan", 0),
                "IsFollow", s.follows(me.userId, owner.userId) ? 1 : 0,
                "IsFollowTopic", followsTopic(s, me.userId, t.topicId) ? 1 : 0,
                "ViewCount", heat(s, t));
    }

    private static boolean followsTopic(State s, int userId, int topicId) {
        for (int[] f : s.topicFollows) {
            if (f[0] == userId && f[1] == topicId) {
                return true;
            }
        }
        return false;
    }

    /** 热度：进入次数加上帖子数 */
    private static int heat(State s, State.Topic t) {
        int posts = 0;
        for (State.Post p : s.livePosts()) {
            posts += p.topicId == t.topicId ? 1 : 0;
        }
        return s.topicViews.getOrDefault(t.topicId, 0) + posts;
    }

    /** 一个分类（categoryId 为 null 时全部）的话题，热的在前 */
    private static List<State.Topic> hot(State s, Integer categoryId) {
        List<State.Topic> list = new ArrayList<>();
        for (State.Topic t : s.topics) {
            if (categoryId == null || t.categoryId == categoryId) {
                list.add(t);
            }
        }
        Collections.sort(list, (x, y) -> Integer.compare(heat(s, y), heat(s, x)));
        return list;
    }

    /** 名字或介绍里有关键字的话题（不分大小写） */
    private static List<State.Topic> search(State s, String keywords) {
        List<State.Topic> list = new ArrayList<>();
        String key = keywords == null ? "" : keywords.trim().toLowerCase(Locale.ROOT);
        for (State.Topic t : hot(s, null)) {
            if (!key.isEmpty() && (t.topicName.toLowerCase(Locale.ROOT).contains(key)
                    || t.topicDesc.toLowerCase(Locale.ROOT).contains(key))) {
                list.add(t);
            }
        }
        return list;
    }

    /** 一页话题，pageIndex 从 1 起：GetbycidReterun / TopicSeachRturen {Code,Message,RowCount,Data} */
    private static Http.Response page(State s, State.Account me, List<State.Topic> all, int pageIndex, int pageSize) {
        List<Map<String, Object>> page = new ArrayList<>();
        for (long i = Math.max(0, (pageIndex - 1L) * pageSize); i < all.size() && page.size() < pageSize; i++) {
            page.add(record(s, me, all.get((int) i)));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "RowCount", all.size(), "Data", page));
    }

    /** 关注或取消关注话题：ThemeAreaDataReturn{Code,Message} */
    private static Http.Response follow(State s, State.Account me, State.Topic t, boolean on) {
        if (t == null) {
            return J.answer(J.o("Code", 1, "Message", "话题不存在"));
        }
        if (followsTopic(s, me.userId, t.topicId) == on) {
            return J.answer(J.o("Code", 1, "Message", on ? "已经关注过了" : "还没有关注"));
        }
        if (on) {
            s.topicFollows.add(new int[]{me.userId, t.topicId});
        } else {
            s.topicFollows.removeIf(f -> f[0] == me.userId && f[1] == t.topicId);
        }
        return J.answer(J.o("Code", 0, "Message", on ? "关注成功" : "已取消关注"));
    }

    /**
     * 话题里的动态（digest 为 true 时只要精华），新的在前；time 为 0 时第一页，否则比 time 早的；
     * ThemeDataListRetun{Code,Message,ExtraData,Data[{IsDigest,TwitterForClientInfo}]}，ExtraData 为这一页最早的时间
     */
    private static Http.Response posts(State s, State.Account me, State.Topic t, boolean digest, long time,
                                       int pageSize) {
        if (t == null) {
            return J.answer(J.o("Code", 1, "Message", "话题不存在"));
        }
        List<Map<String, Object>> page = new ArrayList<>();
        long last = 0;
        for (State.Post p : s.livePosts()) {
            boolean isDigest = s.digests.contains(p.id);
            if (p.topicId == t.topicId && (!digest || isDigest) && (time <= 0 || p.time < time)
                    && page.size() < pageSize) {
                page.add(J.o("IsDigest", isDigest ? 1 : 0, "TwitterForClientInfo", CommunityApi.post(s, p, me.userId)));
                last = p.time;
            }
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "ExtraData", last, "Data", page));
    }

    /** 话题主人给话题里的动态加精或取消：TuijianRetrun{Code,Message} */
    private static Http.Response digest(State s, State.Account me, State.Topic t, long twitterId, boolean on) {
        State.Post p = s.post(twitterId);
        if (t == null || p == null || p.topicId != t.topicId) {
            return J.answer(J.o("Code", 1, "Message", "动态不在这个话题里"));
        } else if (t.userId != me.userId) {
            return J.answer(J.o("Code", 1, "Message", "只有管理员可以加精"));
        }
        s.digests.remove(twitterId);
        if (on) {
            s.digests.add(twitterId);
        }
        return J.answer(J.o("Code", 0, "Message", on ? "加精成功" : "已取消精华"));
    }

    /** 话题主人发更新日志：SendEstherReturn{Code,Message} */
    private static Http.Response addLog(State s, State.Account me, State.Topic t, String content) {
        if (t == null) {
            return J.answer(J.o("Code", 1, "Message", "话题不存在"));
        } else if (t.userId != me.userId) {
            return J.answer(J.o("Code", 1, "Message", "只有话题的主人可以发日志"));
        } else if (content == null || content.trim().isEmpty()) {
            return J.answer(J.o("Code", 1, "Message", "请输入日志内容"));
        }
        State.TopicLog log = new State.TopicLog();
        log.logId = s.topicLogs.size() + 1;
        log.topicId = t.topicId;
        log.userId = me.userId;
        log.title = content.trim().split("\n")[0];
        log.content = content.trim();
        log.time = System.currentTimeMillis();
        s.topicLogs.add(log);
        return J.answer(J.o("Code", 0, "Message", "发送成功"));
    }

    /** 话题的更新日志，新的在前：LogUpdataRetrun{Code,Data,ExtraData}（它的 Message 是数字，不写） */
    static Http.Response logs(State s, int topicId, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = s.topicLogs.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            State.TopicLog log = s.topicLogs.get(i);
            if (log.topicId == topicId) {
                list.add(J.o("TopicId", log.topicId, "LogId", log.logId, "LogTitle", log.title,
                        "LogContent", log.content, "LogUserId", log.userId, "CreateTime", State.time(log.time)));
            }
        }
        return J.answer(J.o("Code", s.topic(topicId) == null ? 1 : 0, "Data", list, "ExtraData", 0));
    }
}
