package server;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 门户的静态文件和游戏中心：广告位 ADV_n.js、广告展示统计、版本文件 version.xml 和它指的安装包、最近玩过的游戏、
 * 热门游戏。
 */
final class PortalApi {

    private PortalApi() {
    }

    /** .../advSysFiles/AdvSlots/ADV_n.js：JS 里包着 ConfAdverRetrun{id,data[...]}，不带字符集（调用方按 ISO-8859-1 读再转 UTF-8） */
    static Http.Response advert(State s, String slot) {
        State.Advert advert = s.adverts.get(slot);
        if (advert == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        long day = 24 * 3600 * 1000L;
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.AdvertItem item : advert.data) {
            items.add(J.o("id", item.id, "img", item.img, "url", item.url,
                    "begin", format.format(new Date(s.startTime - day)),
                    "end", format.format(new Date(s.startTime + item.days * day)),
                    "adTxt", item.adTxt, "target", item.target, "advflag", item.advflag));
        }
        String js = "var ADV_" + slot + " = " + J.GSON.toJson(J.o("id", advert.id, "data", items)) + ";";
        return Http.text("application/x-javascript", js);
    }

    /** .../Advertisement/statshow/广告位id/条目id/：记一次展示 */
    static Http.Response statShow(State s, String adv, String item) {
        String key = adv + "/" + item;
        Integer n = s.statShows.get(key);
        s.statShows.put(key, n == null ? 1 : n + 1);
        return J.answer(J.o("Code", 0, "Count", s.statShows.get(key)));
    }

    /** .../M/Andriod/version.xml：UpdataInfoParser 读的 New、Sug、Min、URL、Cont */
    static Http.Response version(State s) {
        State.Version v = s.version;
        return Http.text("text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><Info>"
                + "<New>" + xml(v.newest) + "</New><Sug>" + xml(v.sug) + "</Sug><Min>" + xml(v.min) + "</Min>"
                + "<URL>" + xml(v.url) + "</URL><Cont>" + xml(v.cont) + "</Cont></Info>");
    }

    /** 版本文件里 URL 指的新安装包（GET 那个地址，不看查询串）：这里没有真的安装包，是一个写着版本号的小文件 */
    static Http.Response download(State s, Http.Request r) {
        URI url = URI.create(s.version.url);
        if (!"GET".equals(r.method) || !(r.host + r.path).equalsIgnoreCase(url.getHost() + url.getPath())) {
            return null;
        }
        // The body is a short text line holding the version number, not an APK archive, even
        // though the content type names an Android package, so a client that installs or checks
        // this download gets no real package.
        return Http.text("application/vnd.android.package-archive", "ixmelin " + s.version.newest);
    }

    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** .../Game/GetRecentList?st=&uid=：GameH5Baen{Code,Data[GameH5ZuijData]}，最近的在前 */
    static Http.Response recentGames(State s, Http.Request r) {
        State.Account a = s.sessionAccount(r.param("st"), r.longParam("uid", -1));
        if (a == null) {
            return J.answer(J.o("Code", -1000));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : a.recentGames) {
            State.Game g = s.game(id);
            if (g != null) {
                list.add(J.o("Id", list.size() + 1, "UserId", a.userId, "UserName", a.userName,
                        "GameId", g.gameId, "GameName", g.gameName, "ServerId", 1, "ServerName", "一区",
                        "LoginTime", State.time(s.startTime - (list.size() + 1) * 3600000L)));
            }
        }
        return J.answer(J.o("Code", 0, "Data", list));
    }

    /** .../game/GetHotGames?topN=：在玩人数最多的前 N 个，GameH5Baen */
    static Http.Response hotGames(State s, Http.Request r) {
        List<State.Game> all = new ArrayList<>(s.games);
        Collections.sort(all, (x, y) -> Integer.compare(y.players, x.players));
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Game g : all.subList(0, Math.min(all.size(), r.intParam("topN", 3)))) {
            list.add(J.o("Id", g.gameId, "GameId", g.gameId, "GameName", g.gameName));
        }
        return J.answer(J.o("Code", 0, "Data", list));
    }
}
