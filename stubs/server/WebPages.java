package server;

import java.util.Locale;

/**
 * 应用里 WebView 打开的网页：战绩页（JS 对象 otherIndex）、商城和我的订单（JS 对象 client）。
 * 小的 HTML 页，按页面上的操作调用应用加的 JS 对象，就像真的页面那样。
 */
final class WebPages {

    private static final String RECORDS = "stats.platform.example/web/html5/index";
    private static final String SHOP = "wap.shop.example/android";
    private static final String ORDERS = "m.store.example/android/home/order";

    private WebPages() {
    }

    static boolean isPage(String host, String path) {
        String page = (host + path).toLowerCase(Locale.ROOT).replaceAll("/+$", "");
        return page.equals(RECORDS) || page.equals(SHOP) || page.equals(ORDERS);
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
        }
        String user = "<script>var user = JSON.parse(client.getuesr() || 'null');"
                + "function getCurUser() { return user ? '' + user.userid : ''; }"
                + "function reloadUser(url) { location.href = url || location.href; }</script>";
        if (page.equals(SHOP)) {
            return html("商城", user + "<h1>商城</h1><p>通宝兑换游戏道具</p>"
                    + "<button onclick=\"client.gopay()\">充值通宝</button>"
                    + "<button onclick=\"client.longin()\">重新登录</button>");
        }
        return html("我的订单", user + "<h1>我的订单</h1><p>暂无订单</p>"
                + "<button onclick=\"client.finishorder()\">返回</button>");
    }

    private static Http.Response html(String title, String body) {
        return Http.text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }
}
