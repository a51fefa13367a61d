package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用里 WebView 打开的网页：战绩页（JS 对象 otherIndex）、商城和我的订单（JS 对象 client）、找回密码的人工申诉表单。
 * 小的 HTML 页，按页面上的操作调用应用加的 JS 对象，就像真的页面那样。商城和订单页从 cookie（uid、st）认人：
 * 应用在页面加载完后问 getCurUser()，不是自己时调 reloadUser(url)，页面用 client.getuesr() 写好 cookie 再重新加载。
 */
final class WebPages {

    private static final String RECORDS = "stats.platform.example/web/html5/index";
    private static final String SHOP = "wap.shop.example/android";
    private static final String BUY = "wap.shop.example/android/buy";
    private static final String ORDERS = "m.store.example/android/home/order";
    private static final String APPEAL = "go.portal.example";

    private WebPages() {
    }

    static boolean isPage(String host, String path) {
        String page = (host + path).toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        return page.equals(RECORDS) || page.equals(SHOP) || page.equals(BUY) || page.equals(ORDERS)
                || page.equals(APPEAL);
    }

    static Http.Response page(State s, Http.Request r, String path) {
        String page = (r.host + path).toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        if (page.equals(RECORDS)) {
            State.Account a = s.account(r.intParam("u", -1));
            StringBuilder body = new StringBuilder("<h1>11对战平台战绩</h1>");
            if (a != null) {
                body.append("<p>").append(a.userName).append("</p><ul>");
                for (int id : a.recentGames) {
                    State.Game g = s.game(id);
                    body.append("<li>").append(g == null ? id : g.gameName).append("</li>");
                }
                body.append("</ul>");
                for (int f : s.friendsOf(a.userId)) {
                    body.append("<a href=\"javascript:otherIndex.gotoOtherIndex(").append(f).append(")\">")
                            .append(s.account(f).userName).append("</a> ");
                }
            }
            body.append("<button onclick=\"otherIndex.share(location.href)\">分享</button>");
            return html("11对战平台战绩", body.toString());
        } else if (page.equals(APPEAL)) {
            return "4773".equals(r.param("id")) ? appeal(s, r) : null;
        }
        State.Account me = cookieUser(s, r);
        if (page.equals(BUY)) {
            return buy(s, r, me);
        }
        String user = "<script>var user = JSON.parse(client.getuesr() || 'null');"
                + "function getCurUser() { return " + (me == null ? "''" : me.userId) + "; }"
                + "function reloadUser(url) { if (user) { document.cookie = 'uid=' + user.userid;"
                + " document.cookie = 'st=' + encodeURIComponent(user.st); } location.href = url || location.href; }"
                + "</script>";
        if (page.equals(SHOP)) {
            StringBuilder body = new StringBuilder(user + "<h1>商城</h1><p>通宝兑换游戏道具</p><ul>");
            for (State.Goods g : s.goods) {
                body.append("<li>").append(g.name).append(" ￥").append(g.yuan)
                        .append(" <button onclick=\"buy(").append(g.id).append(", 1)\">支付宝购买</button>")
                        .append(" <button onclick=\"buy(").append(g.id).append(", 2)\">微信购买</button></li>");
            }
            return html("商城", body + "</ul><script>function buy(id, channel) {"
                    + " var x = new XMLHttpRequest(); x.open('POST', '/Android/Buy', false);"
                    + " x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');"
                    + " x.send('goodsId=' + id + '&channel=' + channel); var a = JSON.parse(x.responseText);"
                    + " if (a.ret != 0) client.showToast(a.msg);"
                    + " else if (channel == 1) client.payZfubao(x.responseText); else client.Weixin(x.responseText); }"
                    + "</script><button onclick=\"client.gopay()\">充值通宝</button>"
                    + "<button onclick=\"client.longin()\">重新登录</button>");
        }
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : s.orders) {
            if (me != null && o.userId == me.userId) {
                mine.add(0, o);
            }
        }
        StringBuilder body = new StringBuilder(user + "<h1>我的订单</h1>");
        body.append(mine.isEmpty() ? "<p>暂无订单</p>" : "<ul>");
        for (State.Order o : mine) {
            body.append("<li>").append(escape(o.subject)).append(" ￥").append(o.yuan).append(' ')
                    .append(o.channel == 2 ? "微信支付" : "支付宝").append(' ').append(State.time(o.time))
                    .append(" 订单号 ").append(o.orderId).append(" 未支付</li>");
        }
        return html("我的订单", body + (mine.isEmpty() ? "" : "</ul>")
                + "<button onclick=\"client.finishorder()\">返回</button>");
    }

    /** 商城里的购买：POST goodsId、channel（1 支付宝，2 微信），回答计费下单的结果（页面交给 client.payZfubao 或 Weixin） */
    private static Http.Response buy(State s, Http.Request r, State.Account me) {
        if (me == null) {
            return J.answer(J.o("ret", -3, "msg", "登录已过期,请重新登录"));
        }
        for (State.Goods g : s.goods) {
            if (g.id == r.intParam("goodsId", -1)) {
                return BillingApi.order(s, me, g.yuan, r.intParam("channel", 0), g.name);
            }
        }
        return J.answer(J.o("ret", 1, "msg", "没有这件商品"));
    }

    /** 找回密码的人工申诉：GET 是表单，POST 检查账号和填写的内容，记下申诉 */
    private static Http.Response appeal(State s, Http.Request r) {
        String form = "<h1>人工申诉</h1><p>手机和邮箱都不能找回密码时，填写下面的资料，客服核实后与您联系</p>"
                + "<form method=\"post\" action=\"/?id=4773\"><p>账号 <input name=\"account\"></p>"
                + "<p>联系方式（手机或邮箱） <input name=\"contact\"></p><p>说明 <textarea name=\"desc\"></textarea></p>"
                + "<button type=\"submit\">提交申诉</button></form>";
        if (!"POST".equals(r.method)) {
            return html("人工申诉", form);
        }
        String account = nz(r.param("account")).trim();
        String contact = nz(r.param("contact")).trim();
        String desc = nz(r.param("desc")).trim();
        if (s.accountByLogin(account) == null) {
            return html("人工申诉", "<p>该账号不存在</p>" + form);
        } else if (contact.isEmpty() || desc.isEmpty()) {
            return html("人工申诉", "<p>请填写联系方式和说明</p>" + form);
        }
        s.appeals.add(new String[]{account, contact, desc});
        return html("人工申诉", "<p>申诉已提交，客服核实后会通过 " + escape(contact) + " 与您联系</p>");
    }

    /** cookie 里的 uid 和 st 是有效会话时的账号 */
    private static State.Account cookieUser(State s, Http.Request r) {
        String uid = null;
        String st = null;
        for (String c : nz(r.headers.get("cookie")).split(";")) {
            String[] kv = c.trim().split("=", 2);
            uid = kv.length == 2 && kv[0].equals("uid") ? kv[1] : uid;
            st = kv.length == 2 && kv[0].equals("st") ? Http.decode(kv[1]) : st;
        }
        try {
            return uid == null ? null : s.sessionAccount(st, Long.parseLong(uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String nz(String value) {
        return value == null ? "" : value;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Http.Response html(String title, String body) {
        return Http.text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }
}
