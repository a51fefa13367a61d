package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 客服与举报：qswebapi/Android/*（游戏、封号公示、服务类型、服务内容、专区、房间、我提的问题）、
 * qswebapi/Report/Action?t=androidquestsumbit（提交问题）、qs2017/Service/QuestionService.ashx（问题详情和它的图片），
 * 以及上传图片 home/index（multipart，回答 SendBitmap{Code,Msg,Value}）。回答 {code,msg,data}。
 */
final class SupportApi {

    private static final String UPLOADS = "http://pic.gamepics.example/twitter/upload/";

    private SupportApi() {
    }

    /** path 为小写的路径；不是这里的为 null */
    static Http.Response answer(State s, Http.Request r, String path) {
        State.Support sp = s.support;
        String action = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/home/index")) {
            return upload(s, r);
        } else if (path.endsWith("/qs2017/service/questionservice.ashx")) {
            return question(s, r);
        } else if (path.endsWith("/qswebapi/report/action")) {
            return "androidquestsumbit".equals(r.param("t")) ? submit(s, r) : null;
        } else if (!path.contains("/qswebapi/android/")) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        switch (action) {
            case "getgametypes":
                for (State.Option g : sp.gameTypes) {
                    list.add(J.o("Id", g.id, "GameTypeName", g.name, "PlatForm", 1));
                }
                break;
            case "getreportinfo":
                for (State.Seal seal : sp.seals) {
                    if (seal.gameType == r.intParam("GameType", 0)) {
                        String date = "/Date(" + (s.startTime - seal.daysAgo * 24 * 3600 * 1000L) + ")/";
                        list.add(J.o("SealID", seal.sealId, "SealUserID", seal.sealUserId, "SealUserName",
                                seal.sealUserName, "ReportDate", date, "Status", 1, "SealDate", date,
                                "GameType", seal.gameType, "Note", seal.note, "Flag", "", "GameTypeName",
                                name(sp.gameTypes, seal.gameType)));
                    }
                }
                break;
            case "getservertypes":
                for (State.Option t : sp.serverTypes) {
                    list.add(J.o("PlatName", "11对战平台", "PlatForm", 1, "ServerTypeId", t.id, "ServerTypeName", t.name,
                            "IsDelete", false, "FatherId", 0));
                }
                break;
            case "getservercontent":
                for (State.Option c : children(sp.contents, r.intParam("ServerTypeId", 0))) {
                    list.add(J.o("info", "", "PlatName", "11对战平台", "PlatForm", 1, "ServerTypeName", c.name,
                            "ContentId", c.id, "ContentName", c.name, "IsDelete", false, "FatherId", c.parent));
                }
                break;
            case "getgamezones":
                for (State.Option z : children(sp.zones, r.intParam("ServerTypeId", 0))) {
                    list.add(J.o("PlatName", "11对战平台", "PlatForm", 1, "ServerTypeName", z.name, "ZoneId", z.id,
                            "ZoneName", z.name, "IsDelete", false, "FatherId", z.parent));
                }
                break;
            case "getzoneids":
                for (State.Option room : children(sp.rooms, r.intParam("ZoneId", 0))) {
                    list.add(J.o("PlatName", "11对战平台", "ZoneName", name(sp.zones, room.parent),
                            "GameZoneId", room.parent, "ServerTypeName", room.name, "RoomId", room.id,
                            "RoomName", room.name, "IsDelete", false, "FatherId", room.parent, "PlatForm", 1));
                }
                break;
            case "queryquestionlist":
                // 用户名查，新的在前；CreateDate 为秒
                for (int i = sp.questions.size() - 1; i >= 0; i--) {
                    State.Question q = sp.questions.get(i);
                    if (q.userName.equals(r.param("UserGame"))) {
                        list.add(J.o("ServerTypeName", name(sp.serverTypes, q.serverType), "QuestionIds", q.id,
                                "StateName", q.reply == null ? "未处理" : "已处理", "CreateDate", q.time / 1000,
                                "ReplyTime", q.reply == null ? 0 : q.time / 1000, "ReplyUserName", q.reply == null
                                        ? "" : "客服", "QuestionTitle", q.title, "QuestionNumber", "Q" + q.id,
                                "UserId", q.userId));
                    }
                }
                break;
            default:
                return null;
        }
        return J.answer(J.o("code", 0, "msg", "成功", "Ret", 0, "data", list));
    }

    /** 提交问题：data 为 ProblemQust 的 JSON；reportSubtRetrun{code} */
    private static Http.Response submit(State s, Http.Request r) {
        JsonObject d = J.data(r);
        State.Support sp = s.support;
        State.Account a = s.account((int) J.num(d, "SsoUserId"));
        if (a == null || J.str(d, "problemTitle").trim().isEmpty() || J.str(d, "problemDesc").trim().isEmpty()) {
            return J.answer(J.o("code", -1, "msg", "提交的内容不完整"));
        }
        State.Question q = new State.Question();
        q.id = 1000 + sp.questions.size() + 1;
        q.userId = a.userId;
        q.userName = a.userName;
        q.title = J.str(d, "problemTitle");
        q.desc = J.str(d, "problemDesc");
        q.phone = J.str(d, "_relativePhone");
        q.mail = J.str(d, "_relativeMail");
        q.serverType = (int) J.num(d, "ServerType");
        q.content = (int) J.num(d, "ServerContents");
        q.zone = (int) J.num(d, "gametypes");
        q.room = (int) J.num(d, "rooms");
        for (String img : new String[]{"img1", "img2", "img3"}) {
            if (!J.str(d, img).isEmpty()) {
                q.imgs.add(J.str(d, img));
            }
        }
        q.time = System.currentTimeMillis();
        sp.questions.add(q);
        return J.answer(J.o("code", 0, "msg", "提交成功"));
    }

    /** op=QueryQuestion：RestDeitlQuestion（不带外层）；op=QueryQuestionImg：[{ImgSrc}] */
    private static Http.Response question(State s, Http.Request r) {
        State.Support sp = s.support;
        State.Question q = null;
        for (State.Question each : sp.questions) {
            if (each.id == r.intParam("QuestionId", 0) && each.userId == r.intParam("UserID", -1)) {
                q = each;
            }
        }
        if ("QueryQuestionImg".equals(r.param("op"))) {
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (String img : q == null ? new ArrayList<String>() : q.imgs) {
                imgs.add(J.o("ImgSrc", img));
            }
            return J.answer(imgs);
        } else if (!"QueryQuestion".equals(r.param("op"))) {
            return null;
        } else if (q == null) {
            return J.answer(J.o("QuestionId", 0, "CreateDate", "/Date(0)/", "QuestionInfo", "问题不存在"));
        }
        return J.answer(J.o("QuestionId", q.id, "QuestionTitle", q.title, "QuestionInfo", q.desc,
                "ServerType", q.serverType, "ServerContent", q.content, "GameZone", q.zone, "GameRoom", q.room,
                "TellPhone", q.phone, "Email", q.mail, "State", q.reply == null ? 0 : 1,
                "ReplyContent", q.reply == null ? "" : q.reply, "CreateDate", "/Date(" + q.time + ")/",
                "ServerTypeName", name(sp.serverTypes, q.serverType), "ContentName", name(sp.contents, q.content),
                "ZoneName", name(sp.zones, q.zone), "RoomName", name(sp.rooms, q.room),
                "StateName", q.reply == null ? "未处理" : "已处理", "QuestionNumber", "Q" + q.id, "UserId", q.userId));
    }

    /** 上传一张图片（multipart 里的文件部分）：SendBitmap{Code,Msg,Value=图片地址} */
    private static Http.Response upload(State s, Http.Request r) {
        String type = r.headers.get("content-type");
        if (type == null || !type.startsWith("multipart/form-data") || !contains(r.body, "filename=")) {
            return J.answer(J.o("Code", 1, "Msg", "没有图片"));
        }
        s.support.uploads++;
        return J.answer(J.o("Code", 0, "Msg", "上传成功", "Value", UPLOADS + s.support.uploads + ".jpg"));
    }

    private static boolean contains(byte[] body, String text) {
        return new String(body, StandardCharsets.ISO_8859_1).contains(text);
    }

    private static List<State.Option> children(List<State.Option> all, int parent) {
        List<State.Option> list = new ArrayList<>();
        for (State.Option o : all) {
            if (o.parent == parent) {
                list.add(o);
            }
        }
        return list;
    }

    private static String name(List<State.Option> all, int id) {
        for (State.Option o : all) {
            if (o.id == id) {
                return o.name;
            }
        }
        return "";
    }
}
