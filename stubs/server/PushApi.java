package server;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送（代替极光推送的服务器）：别人关注我、发动态（发给关注他的人）、@我、评论我的动态或回复我、
 * 赞、收藏、推荐我的动态时，给我的别名（userId）记一条自定义消息，内容是 JpushReten 的 JSON；
 * 推送替身（cn.jpush）用 GET http://api.jpush.cn/v3/messages?alias=.. 取走还没取的：{alias,messages}。
 */
final class PushApi {

    /** JpushReten 的 NoticeType */
    static final int NEW_POST = 0, AT = 1, REPLY = 2, GOOD = 3, FAVORITE = 4, RECOMMEND = 5, FANS = 6;
    private static final String[] TYPE_NAMES = {"新动态", "@我", "评论", "赞", "收藏", "推荐", "粉丝"};

    private PushApi() {
    }

    /** from 的操作给 to 发一条类型为 type 的推送；自己对自己的不发 */
    static void send(State s, int to, int from, int type) {
        if (to == from || s.account(to) == null) {
            return;
        }
        s.pushes.computeIfAbsent(String.valueOf(to), k -> new ArrayList<>())
                .add(J.GSON.toJson(J.o("TypeName", TYPE_NAMES[type], "NoticeType", type, "Count", 1)));
    }

    /** 新发的动态：推给作者的粉丝，和正文里 @ 到的人（与“@我的”列表同一规则） */
    static void published(State s, State.Post p) {
        for (int[] f : s.follows) {
            if (f[1] == p.userId) {
                send(s, f[0], p.userId, NEW_POST);
            }
        }
        for (State.Account a : s.accounts) {
            if ((p.title + " " + p.content).contains("@" + a.userName)) {
                send(s, a.userId, p.userId, AT);
            }
        }
    }

    /** 取走发给这个别名的推送 */
    static Http.Response messages(State s, Http.Request r) {
        String alias = String.valueOf(r.param("alias"));
        List<String> list = s.pushes.remove(alias);
        return J.answer(J.o("alias", alias, "messages", list == null ? new ArrayList<String>() : list));
    }
}
