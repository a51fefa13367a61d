package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 计费：充值下单 App/Order/CreateBillingOrder（表单 data=下单 JSON、st；回答 {ret,msg,data}），
 * 充值记录 App/Query/QueryDepositLogs；商城页的购买（WebPages）也在这里下单。
 * 订单只是记下来：这里没有收银台，从不付款，所以不会变成充值记录，余额也不变。
 */
final class BillingApi {

    private static final String KEY = "YOUR_SIGN_KEY";
    private static final int ZHIFUBAO = 1;
    private static final int WEIXIN = 2;
    private static final String[] SIGNED = {"bankCode", "buyerUserId", "buyerUserName", "depositIp", "linkAddr",
            "orderChannel", "pay_type", "sourceId", "subject", "total_fee"};

    private BillingApi() {
    }

    /** .../App/Order/CreateBillingOrder：支付宝回 CreateBillingOrderReturn{ret,msg,data{signStr}}，微信回 WeixinOrderReturn */
    static Http.Response createOrder(State s, Http.Request r) {
        JsonObject d = J.data(r);
        State.Account a = s.sessionAccount(r.param("st"), J.num(d, "buyerUserId"));
        if (a == null) {
            return J.answer(J.o("ret", -3, "msg", "登录已过期,请重新登录"));
        } else if (!signed(d)) {
            return J.answer(J.o("ret", 1, "msg", "签名错误"));
        }
        int yuan = (int) J.num(d, "total_fee");
        if (yuan <= 0 || !("" + yuan).equals(J.str(d, "total_fee").trim())) {
            return J.answer(J.o("ret", 1, "msg", "充值金额不正确"));
        }
        return order(s, a, yuan, (int) J.num(d, "orderChannel"), J.str(d, "subject"));
    }

    /** 记下一笔（不会付款的）订单，回答所选支付方式要的下单结果；充值和商城的购买都走这里 */
    static Http.Response order(State s, State.Account a, int yuan, int channel, String subject) {
        if (channel != ZHIFUBAO && channel != WEIXIN) {
            return J.answer(J.o("ret", 1, "msg", "不支持的支付方式"));
        }
        State.Order o = new State.Order();
        o.orderId = "T" + System.currentTimeMillis() + s.digits(4);
        o.userId = a.userId;
        o.yuan = yuan;
        o.channel = channel;
        o.subject = subject;
        o.time = System.currentTimeMillis();
        s.orders.add(o);
        if (channel == WEIXIN) {
            return J.answer(J.o("ret", 0, "msg", "下单成功", "data", J.o("OrderId", o.orderId, "CCParams", J.o(
                    "appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + o.orderId,
                    "packageValue", "Sign=WXPay", "noncestr", s.token(16), "timestamp", "" + o.time / 1000,
                    "sign", SignApi.md5(o.orderId + "&key=" + KEY)))));
        }
        String order = "out_trade_no=\"" + o.orderId + "\"&subject=\"" + o.subject + "\"&total_fee=\"" + yuan + "\"";
        return J.answer(J.o("ret", 0, "msg", "下单成功", "data",
                J.o("signStr", order + "&sign=\"" + SignApi.md5(order + "&key=" + KEY) + "\"&sign_type=\"MD5\"")));
    }

    /** .../App/Query/QueryDepositLogs {userId,payType,st,dtBeg,dtEnd,pageIndex(从 0 起),pageSize}：QueryDepositLogsReturn */
    static Http.Response depositLogs(State s, Http.Request r) {
        State.Account a = s.sessionAccount(r.param("st"), r.longParam("userId", -1));
        if (a == null) {
            return J.answer(J.o("ret", -3));
        }
        long begin = r.longParam("dtBeg", 0);
        long end = r.longParam("dtEnd", Long.MAX_VALUE);
        int pageSize = r.intParam("pageSize", 20);
        int skip = Math.max(0, r.intParam("pageIndex", 0)) * pageSize;
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Deposit dep : s.deposits) {
            long time = s.startTime - dep.daysAgo * 24 * 3600 * 1000L;
            if (dep.userId == a.userId && time >= begin && time <= end && skip-- <= 0 && list.size() < pageSize) {
                list.add(J.o("ChannelName", dep.channel, "DepositChannel", dep.channel, "DepositQty", dep.qty,
                        "DepositTime", time, "UserId", a.userId, "paytype", r.intParam("payType", 2)));
            }
        }
        return J.answer(J.o("ret", 0, "data", J.o("Info", list)));
    }

    /** 字段按名字排好 "a=..&b=..&key=..." 的 MD5 */
    private static boolean signed(JsonObject d) {
        StringBuilder sb = new StringBuilder();
        for (String name : SIGNED) {
            sb.append(name).append('=').append(J.str(d, name)).append('&');
        }
        return SignApi.md5(sb.append("key=").append(KEY).toString()).equalsIgnoreCase(J.str(d, "sign"));
    }
}
