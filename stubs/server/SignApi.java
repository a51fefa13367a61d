/*
 * Answers the sign-in and lottery actions from the in-memory State: wap and act dispatch on the t
 * parameter, and most actions look up the account by UserId and check Sign, the MD5 of the listed
 * fields plus KEY, before recording SignLog or Draw entries and handing out items through
 * State.award. Days and months are grouped by the JVM's local calendar, and an unknown t gives
 * null, which the router turns into a 404.
 */
package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 签到与抽奖：.../YYAttend/Wap/Action（query、signin、repairex、receive、queryaward）和
 * .../YYAttend/Act/Action（ldconfig、ldquery、ldluckdraw、ldqueryawardtoday）。表单或地址里 t=操作、data=请求 JSON，
 * 没有 st，请求靠 Sign（字段按名字排好 "A=..&B=..&key=..." 的 MD5）认；回答 {Code,Msg|Message,Data}，时间写成 /Date(毫秒)/。
 */
final class SignApi {

    private static final String KEY = "YOUR_SIGN_KEY";
    private static final int REPAIR_PRICE = 100;
    private static final String ITEM_IMAGES = "http://pic.gamepics.example/attend/item_";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SignApi() {
    }

    /** .../YYAttend/Wap/Action */
    static Http.Response wap(State s, Http.Request r) {
        String t = r.param("t");
        JsonObject d = J.data(r);
        if ("queryaward".equals(t)) {
            return queryAward(s, (int) J.num(d, "ConfigId"));
        }
        int userId = (int) J.num(d, "UserId");
        State.Account a = s.account(userId);
        if ("query".equals(t)) {
            return a == null || !signed(d, "Bid", "Channel", "UserId") ? fail("Msg", "签名错误") : query(s, a);
        } else if ("signin".equals(t) || "repairex".equals(t)) {
            if (a == null || !signed(d, "Bid", "Channel", "CltIP", "DeviceCode", "UserId", "UserName")) {
                return fail("Msg", "签名错误");
            }
            return "signin".equals(t) ? signIn(s, a) : repair(s, a);
        } else if ("receive".equals(t)) {
            return a == null || !signed(d, "Bid", "Channel", "ConfigId", "UserId") ? fail("Msg", "签名错误")
                    : receive(s, a, (int) J.num(d, "ConfigId"));
        }
        return null;
    }

    /** .../YYAttend/Act/Action */
    static Http.Response act(State s, Http.Request r) {
        String t = r.param("t");
        if ("ldconfig".equals(t)) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.LotteryAward w : s.lotteryAwards) {
                list.add(award(w));
            }
            return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
        }
        JsonObject d = J.data(r);
        State.Account a = s.account((int) J.num(d, "UserId"));
        boolean ok = a != null && ("ldluckdraw".equals(t) ? signed(d, "Bid", "IsExtra", "UserId", "UserName")
                : signed(d, "Bid", "UserId"));
        if ("ldquery".equals(t)) {
            return ok ? J.answer(J.o("Code", 0, "Message", "成功", "Data", J.o("Times", chances(s, a))))
                    : fail("Message", "签名错误");
        } else if ("ldluckdraw".equals(t)) {
            return ok ? draw(s, a) : fail("Message", "签名错误");
        } else if ("ldqueryawardtoday".equals(t)) {
            if (!ok) {
                return fail("Message", "签名错误");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            State.Draw today = drawToday(s, a);
            if (today != null) {
                list.add(award(lotteryAward(s, today.awardId)));
            }
            return J.answer(J.o("Code", 0, "Data", J.o("Awards", list)));
        }
        return null;
    }

    /** 本月的签到：SingReturen{Code,Data{Balance,Time,Logs,Config,Count}} */
    private static Http.Response query(State s, State.Account a) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> logs = new ArrayList<>();
        for (State.SignLog l : monthLogs(s, a, now)) {
            logs.add(J.o("LogId", l.logId, "UserId", l.userId, "UserName", a.userName, "DeviceCode", "android",
                    "ClientIP", "", "IsRepair", l.repair, "LogDate", date(l.day), "LogTime", date(l.time)));
        }
        List<Map<String, Object>> config = new ArrayList<>();
        for (State.SignConfig c : s.signConfig) {
            config.add(J.o("IsSingle", c.isSingle, "Id", c.id, "Award_id", c.awardId, "Channel", 1,
                    "NeedCount", c.needCount));
        }
        Integer balance = s.signBalance.get(a.userId);
        return J.answer(J.o("Code", 0, "Msg", "成功", "Data", J.o("Balance", balance == null ? 0 : balance,
                "Time", date(now), "Logs", logs, "Config", config, "Count", logs.size())));
    }

    private static Http.Response signIn(State s, State.Account a) {
        long now = System.currentTimeMillis();
        for (State.SignLog l : monthLogs(s, a, now)) {
            if (day(l.day) == day(now)) {
                return fail("Msg", "今天已经签到过了");
            }
        }
        return signed(s, a, now, 0);
    }

    /** 补签：花 100 通宝，补上本月今天之前最近没签的一天 */
    private static Http.Response repair(State s, State.Account a) {
        if (a.balance < REPAIR_PRICE) {
            return fail("Msg", "通宝余额不足");
        }
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now);
        List<State.SignLog> logs = monthLogs(s, a, now);
        while (c.get(Calendar.DAY_OF_MONTH) > 1) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            boolean taken = false;
            for (State.SignLog l : logs) {
                taken |= day(l.day) == day(c.getTimeInMillis());
            }
            if (!taken) {
                a.balance -= REPAIR_PRICE;
                return signed(s, a, c.getTimeInMillis(), 1);
            }
        }
        return fail("Msg", "本月没有可以补签的日子");
    }

    /** 记一天签到，发每天的奖励：RepairexRetrun{Code,Msg,Data{SingleAward}} */
    private static Http.Response signed(State s, State.Account a, long day, int repair) {
        State.SignLog l = new State.SignLog();
        l.logId = s.signLogs.size() + 1;
        l.userId = a.userId;
        l.day = day;
        l.time = System.currentTimeMillis();
        l.repair = repair;
        s.signLogs.add(l);
        List<Map<String, Object>> awards = new ArrayList<>();
        for (State.SignConfig c : s.signConfig) {
            if (c.isSingle == 1) {
                s.award(a.userId, c.itemType, c.itemCount);
                awards.add(item(c));
            }
        }
        return J.answer(J.o("Code", 0, "Msg", repair == 1 ? "补签成功" : "签到成功",
                "Data", J.o("SingleAward", awards)));
    }

    /** 领本月签满 NeedCount 天的宝箱，每月一次 */
    private static Http.Response receive(State s, State.Account a, int configId) {
        long now = System.currentTimeMillis();
        for (State.SignConfig c : s.signConfig) {
            if (c.id == configId && c.isSingle == 0) {
                String key = a.userId + "/" + c.id + "/" + State.month(now);
                if (monthLogs(s, a, now).size() < c.needCount) {
                    return fail("Msg", "签到天数不够");
                } else if (s.signReceived.contains(key)) {
                    return fail("Msg", "奖励已经领过了");
                }
                s.signReceived.add(key);
                s.award(a.userId, c.itemType, c.itemCount);
                List<Map<String, Object>> awards = new ArrayList<>();
                awards.add(item(c));
                return J.answer(J.o("Code", 0, "Msg", "领取成功", "Data", J.o("SingleAward", awards)));
            }
        }
        return fail("Msg", "奖励不存在");
    }

    /** 一份奖励里有什么：QueryawardRetrun{Code,Data{Base,Info}} */
    private static Http.Response queryAward(State s, int configId) {
        for (State.SignConfig c : s.signConfig) {
            if (c.id == configId) {
                List<Map<String, Object>> info = new ArrayList<>();
                info.add(J.o("Item_name", c.itemName + "x" + c.itemCount, "Item_imgPath", ITEM_IMAGES + c.itemType + ".png"));
                return J.answer(J.o("Code", 0, "Data", J.o("Base", J.o("Award_id", c.awardId,
                        "Award_disName", c.itemName, "Award_imgPath", ITEM_IMAGES + c.itemType + ".png",
                        "Award_desc", c.isSingle == 1 ? "每天签到" : "本月签到满" + c.needCount + "天"), "Info", info)));
            }
        }
        return fail("Msg", "奖励不存在");
    }

    /** 今天还能抽几次：签了到、还没抽过时一次 */
    private static int chances(State s, State.Account a) {
        long now = System.currentTimeMillis();
        boolean signedToday = false;
        for (State.SignLog l : monthLogs(s, a, now)) {
            signedToday |= day(l.day) == day(now) && l.repair == 0;
        }
        return signedToday && drawToday(s, a) == null ? 1 : 0;
    }

    /** 按权重抽一件：LdluckdrawReturn{Code,Message,Data{Award}}，-999 为今天抽过了 */
    private static Http.Response draw(State s, State.Account a) {
        if (drawToday(s, a) != null) {
            return J.answer(J.o("Code", -999, "Message", "今天已经抽过奖了"));
        } else if (chances(s, a) == 0) {
            return fail("Message", "签到后才能抽奖");
        }
        int total = 0;
        for (State.LotteryAward w : s.lotteryAwards) {
            total += w.prob;
        }
        int pick = RANDOM.nextInt(total);
        State.LotteryAward won = null;
        for (State.LotteryAward w : s.lotteryAwards) {
            pick -= w.prob;
            if (won == null && pick < 0) {
                won = w;
            }
        }
        State.Draw draw = new State.Draw();
        draw.userId = a.userId;
        draw.time = System.currentTimeMillis();
        draw.awardId = won.awardId;
        s.draws.add(draw);
        s.award(a.userId, won.awardType, won.awardCount);
        return J.answer(J.o("Code", 0, "Message", "恭喜您抽中" + won.awardName, "Data", J.o("Award", award(won))));
    }

    private static State.Draw drawToday(State s, State.Account a) {
        for (State.Draw d : s.draws) {
            if (d.userId == a.userId && day(d.time) == day(System.currentTimeMillis())) {
                return d;
            }
        }
        return null;
    }

    private static State.LotteryAward lotteryAward(State s, int awardId) {
        for (State.LotteryAward w : s.lotteryAwards) {
            if (w.awardId == awardId) {
                return w;
            }
        }
        return null;
    }

    private static Map<String, Object> award(State.LotteryAward w) {
        return J.o("Award_id", w.awardId, "Award_itemId", w.awardId, "Award_name", w.awardName,
                "Award_imgPath", ITEM_IMAGES + w.awardType + ".png", "Award_type", w.awardType,
                "Award_count", w.awardCount, "Prob", w.prob);
    }

    private static Map<String, Object> item(State.SignConfig c) {
        return J.o("Id", c.id, "Award_id", c.awardId, "Item_id", c.awardId, "Item_name", c.itemName,
                "Item_imgPath", ITEM_IMAGES + c.itemType + ".png", "Item_type", c.itemType, "Item_count", c.itemCount);
    }

    private static List<State.SignLog> monthLogs(State s, State.Account a, long now) {
        List<State.SignLog> list = new ArrayList<>();
        for (State.SignLog l : s.signLogs) {
            if (l.userId == a.userId && State.month(l.day).equals(State.month(now))) {
                list.add(l);
            }
        }
        return list;
    }

    /** 当天的序号（本地时区） */
    private static long day(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }

    private static String date(long millis) {
        return "/Date(" + millis + ")/";
    }

    /** Sign 是否为这些字段（按给出的次序）加上 key 的 MD5；布尔值写成 True/False */
    private static boolean signed(JsonObject d, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String v = J.str(d, name);
            sb.append(name).append('=').append("true".equals(v) ? "True" : "false".equals(v) ? "False" : v).append('&');
        }
        return md5(sb.append("key=").append(KEY).toString()).equalsIgnoreCase(J.str(d, "Sign"));
    }

    /** UTF-8 字节的 MD5，32 位小写十六进制 */
    static String md5(String text) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Http.Response fail(String msgName, String msg) {
        return J.answer(J.o("Code", 1, msgName, msg));
    }
}
