package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 红人与宝贝认证：社区接口的 star/*（redpeopleinfo、applyredpeople、awardredpeople、babyinfo、applybaby、awardbaby），
 * 回答 {Code,Message,Data}，会话不对时 Code -1000。账号的 recType 1 为宝贝、2 为红人；申请后待审核。
 */
final class StarApi {

    static final int BABY = 1;
    static final int RED = 2;
    /** 红人的认证条件：30 天内动态、被评论、被点赞 */
    private static final int POSTS = 30;
    private static final int REPLIES = 30;
    private static final int GOODS = 15;
    private static final long DAYS_30 = 30L * 24 * 3600 * 1000;

    private StarApi() {
    }

    /** action 为 star/ 之后的部分，小写 */
    static Http.Response answer(State s, Http.Request r, String action) {
        State.Account me = s.sessionAccount(r.param("st"), r.intParam("userId", -1));
        if (me == null) {
            return J.answer(J.o("Code", -1000, "Message", "登录已过期"));
        }
        switch (action) {
            case "redpeopleinfo":
                Map<String, Object> red = info(s, me, RED);
                red.put("UserPropertyInfo", J.o("UserId", me.userId, "FansCount", s.fansCount(me.userId),
                        "FollowCount", s.followCount(me.userId), "TwitterCount", s.postCount(me.userId),
                        "FavoriteCount", 0, "CommentCount", 0, "RecommendCount", 0));
                red.put("IsCanApply", canApplyRed(s, me) ? 1 : 0);
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", red));
            case "babyinfo":
                return J.answer(J.o("Code", 0, "Message", "成功", "Data", info(s, me, BABY)));
            case "applyredpeople":
                return apply(s, me, RED);
            case "applybaby":
                return apply(s, me, BABY);
            case "awardredpeople":
                return claim(s, me, RED, r.intParam("id", 0));
            case "awardbaby":
                return claim(s, me, BABY, r.intParam("id", 0));
            default:
                return null;
        }
    }

    /** RedpeopleStartData / BaByStartData 共有的部分 */
    private static Map<String, Object> info(State s, State.Account me, int kind) {
        Integer applied = s.starApplies.get(me.userId);
        List<Map<String, Object>> awards = new ArrayList<>();
        for (State.StarAward w : s.starAwards) {
            if (w.recType == kind) {
                awards.add(J.o("Id", w.id, "RecType", w.recType, "ItemId", w.itemId, "Name", w.name,
                        "ImageUrl", "http://pic.gamepics.example/star/award_" + w.id + ".png",
                        "Ym", Integer.parseInt(State.month(System.currentTimeMillis())), "Amount", w.amount,
                        "AwardType", w.awardType, "ParentId", w.parentId));
            }
        }
        int[] task = task(s, me, monthStart());
        return J.o("ApplyInfo", J.o("UserId", me.userId, "ApplyStatus", applied != null && applied == kind ? 1 : 0,
                        "CreateTime", State.time(System.currentTimeMillis())),
                "RecType", me.recType,
                "TaskInfos", J.o("Ym", Integer.parseInt(State.month(System.currentTimeMillis())),
                        "CreateTime", State.time(monthStart()), "UpdateTime", State.time(System.currentTimeMillis()),
                        "GoodCount", task[2], "IsFinish", finished(task) ? 1 : 0, "ReplyCount", task[1],
                        "TwitterCount", task[0], "UserId", me.userId),
                "AwardInfos", awards);
    }

    private static Http.Response apply(State s, State.Account me, int kind) {
        if (me.recType == kind) {
            return fail("您已经通过认证了");
        } else if (me.recType != 0) {
            return fail("您已有其他认证，不能申请");
        } else if (s.starApplies.containsKey(me.userId)) {
            return fail("您的申请正在审核中");
        } else if (kind == RED && !canApplyRed(s, me)) {
            return fail("未达到认证条件");
        }
        s.starApplies.put(me.userId, kind);
        return J.answer(J.o("Code", 0, "Message", "申请已提交"));
    }

    /** 认证了的人每月每件奖励领一次 */
    private static Http.Response claim(State s, State.Account me, int kind, int id) {
        for (State.StarAward w : s.starAwards) {
            if (w.id == id && w.recType == kind) {
                // 任选一项的奖励按整件算
                String key = me.userId + "/" + (w.parentId != 0 ? w.parentId : id) + "/"
                        + State.month(System.currentTimeMillis());
                if (me.recType != kind) {
                    return fail("认证后才能领取");
                } else if (s.starClaims.contains(key)) {
                    return fail("本月已领取");
                }
                s.starClaims.add(key);
                s.award(me.userId, w.awardType, w.amount);
                return J.answer(J.o("Code", 0, "Message", "领取成功"));
            }
        }
        return fail("奖励不存在");
    }

    private static boolean canApplyRed(State s, State.Account me) {
        return finished(task(s, me, System.currentTimeMillis() - DAYS_30));
    }

    private static boolean finished(int[] task) {
        return task[0] >= POSTS && task[1] >= REPLIES && task[2] >= GOODS;
    }

    /** since 起的 [动态数, 被别人评论数, 被点赞数] */
    private static int[] task(State s, State.Account me, long since) {
        int[] n = new int[3];
        for (State.Post p : s.livePosts()) {
            if (p.userId == me.userId && p.time >= since) {
                n[0]++;
                n[2] += p.goodBy.size();
                for (State.Comment c : p.comments) {
                    n[1] += c.userId != me.userId ? 1 : 0;
                }
            }
        }
        return n;
    }

    private static long monthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static Http.Response fail(String msg) {
        return J.answer(J.o("Code", 1, "Message", msg));
    }
}
