/*
 * Routes lowercase paths that end in the game-center endpoints to JSON answers built with J, and
 * returns null for any other path, or for a play page whose game is unknown. Game details, hall
 * pages and hot lists read State.games, and a game with no configured detail gets an empty
 * GameDetail. An award lowers a pack's stock and stores one upper-cased code per user and pack in
 * State.giftCodes, under the key "userId/packId". The play page moves the game to the front of the
 * session account's recentGames.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 游戏中心：游戏详情 Game/GetGameDetails、游戏大厅 Game/Get、热门手游 game/hotgame/mobile、礼包 GiftPackage/list 与
 * GiftPackage/award（每人每种礼包一个兑换码），以及 H5 游戏页 Play/Index（带 uid 和 st 打开时记为最近玩过）。
 * 回答 {Code,Message,Data}，要登录的调用会话不对时 Code -1000。
 */
final class GameApi {

    private static final String PLAY = "http://play.h5hub.example/Play/Index?gameId=";

    private GameApi() {
    }

    /** path 为小写的路径；不是这里的为 null */
    static Http.Response answer(State s, Http.Request r, String path) {
        if (path.endsWith("/game/getgamedetails")) {
            State.Game g = s.game(r.intParam("gameId", 0));
            if (g == null) {
                return J.answer(J.o("Code", 1, "Message", "游戏不存在"));
            }
            State.GameDetail d = detail(s, g.gameId);
            return J.answer(J.o("Code", 0, "Message", "成功", "Data", J.o("GameId", g.gameId,
                    "GameName", g.gameName, "GameStatus", 1, "GameDesc", d.gameDesc, "GameUrl", PLAY + g.gameId,
                    "TopicId", d.topicId, "AppType", d.appType, "TypeName", d.typeName,
                    "CreateTime", State.time(s.startTime))));
        } else if (path.endsWith("/game/get")) {
            return hall(s, r.intParam("pageIndex", 1), r.intParam("pageSize", 40));
        } else if (path.endsWith("/game/hotgame/mobile")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Game g : byPlayers(s, r.intParam("topN", 5))) {
                list.add(J.o("HotGameDto", J.o("GameId", g.gameId, "GameName", g.gameName, "Sort", list.size() + 1,
                        "CreateTime", 0), "AppType", detail(s, g.gameId).appType,
                        "TypeName", detail(s, g.gameId).typeName));
            }
            return J.answer(J.o("Code", 0, "Data", list));
        } else if (path.endsWith("/giftpackage/list")) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.GiftPack p : detail(s, r.intParam("gameId", 0)).gifts) {
                list.add(J.o("Id", p.id, "Name", p.name, "Description", p.description + "（剩余" + p.stock + "个）"));
            }
            return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
        } else if (path.endsWith("/giftpackage/award")) {
            State.Account a = s.sessionAccount(r.param("st"), r.longParam("uid", -1));
            return a == null ? J.answer(J.o("Code", -1000, "Message", "登录已过期"))
                    : award(s, a, r.intParam("cardTypeId", 0));
        } else if (path.endsWith("/play/index")) {
            return play(s, r);
        }
        return null;
    }

    /** 游戏大厅的一页：GameH5Retrun，pageIndex 从 1 起 */
    private static Http.Response hall(State s, int pageIndex, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, (pageIndex - 1) * pageSize); i < s.games.size() && list.size() < pageSize; i++) {
            State.Game g = s.games.get(i);
            State.GameDetail d = detail(s, g.gameId);
            list.add(J.o("GameId", g.gameId, "GameName", g.gameName, "GameDesc", d.gameDesc, "GameUrl", PLAY + g.gameId,
                    "CreateTime", State.time(s.startTime), "TypeName", d.typeName));
        }
        return J.answer(J.o("Code", 0, "Message", "成功", "Data", list));
    }

    /** 领一个兑换码：GigtAwardRetrun{Code,Message,Data{Number}} */
    private static Http.Response award(State s, State.Account a, int packId) {
        for (State.GameDetail d : s.gameDetails) {
            for (State.GiftPack p : d.gifts) {
                if (p.id != packId) {
                    continue;
                }
                String key = a.userId + "/" + p.id;
                if (s.giftCodes.containsKey(key)) {
                    return J.answer(J.o("Code", 1, "Message", "您已经领取过该礼包"));
                } else if (p.stock <= 0) {
                    return J.answer(J.o("Code", 2, "Message", "礼包已经领完了"));
                }
                p.stock--;
                String number = s.token(12).toUpperCase(Locale.ROOT);
                s.giftCodes.put(key, number);
                return J.answer(J.o("Code", 0, "Message", "领取成功", "Data", J.o("Number", number)));
            }
        }
        return J.answer(J.o("Code", 3, "Message", "礼包不存在"));
    }

    /** 游戏页：带上玩家的 uid 和 st 进来时记为最近玩过的游戏 */
    private static Http.Response play(State s, Http.Request r) {
        State.Game g = s.game(r.intParam("gameId", 0));
        if (g == null) {
            return null;
        }
        State.Account a = s.sessionAccount(r.param("st"), r.longParam("uid", -1));
        if (a != null) {
            a.recentGames.remove(Integer.valueOf(g.gameId));
            a.recentGames.add(0, g.gameId);
        }
        return Http.text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + g.gameName + "</title></head><body><h1>" + g.gameName + "</h1><canvas id=\"game\"></canvas></body></html>");
    }

    private static List<State.Game> byPlayers(State s, int topN) {
        List<State.Game> all = new ArrayList<>(s.games);
        Collections.sort(all, (x, y) -> Integer.compare(y.players, x.players));
        return all.subList(0, Math.min(all.size(), topN));
    }

    /** 游戏的详情；没有配的游戏为空的详情 */
    private static State.GameDetail detail(State s, int gameId) {
        for (State.GameDetail d : s.gameDetails) {
            if (d.gameId == gameId) {
                return d;
            }
        }
        State.GameDetail none = new State.GameDetail();
        none.gameId = gameId;
        return none;
    }
}
