package server;

import com.google.gson.JsonObject;

/**
 * 账号接口（POST 表单 t=操作, data=请求 JSON；回答 {code,msg,data}，-3 为会话失效）、
 * 应用开关、头像查询、通宝余额。
 */
final class AccountApi {

    private static final String AVATAR_IMAGES = "http://api.playhub.example/YYAvatar/Images/";
    private static final int TONGBAO = 2;

    private AccountApi() {
    }

    /** .../YYAccount/Android/Action */
    static Http.Response account(State s, Http.Request r) {
        String t = r.param("t");
        JsonObject d = J.data(r);
        if ("login".equals(t)) {
            return login(s, d);
        } else if ("sendregistercodemsg".equals(t)) {
            return sendRegisterCode(s, d);
        } else if ("checkregvalicode".equals(t)) {
            return checkRegisterCode(s, d);
        } else if ("authregisterbymobile".equals(t)) {
            return register(s, d);
        } else if ("queryinfobyaccount".equals(t)) {
            State.Account a = s.sessionAccount(J.str(d, "ST"), J.num(d, "UserID"));
            if (a == null) {
                return expired();
            }
            return J.answer(J.o("code", 0, "msg", "成功", "data", J.o(
                    "userId", a.userId, "userName", a.userName, "userImage", avatarUrl(a),
                    "autograph", a.autograph, "email", a.email, "sex", a.sex, "realName", a.realName,
                    "idCard", a.idCard, "mobile", a.mobile, "QQ", a.qq, "openFlag", a.openFlag)));
        }
        return null;
    }

    private static Http.Response login(State s, JsonObject d) {
        State.Account a = s.accountByLogin(J.str(d, "Account"));
        if (a == null || !a.password.equals(J.str(d, "Pwd"))) {
            return fail("账号或密码错误");
        }
        return J.answer(J.o("code", 0, "msg", "登录成功", "data", J.o(
                "kitSt", a.kitSt, "userId", a.userId, "userName", a.userName, "st", s.openSession(a))));
    }

    private static Http.Response sendRegisterCode(State s, JsonObject d) {
        String mobile = J.str(d, "Mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("手机号格式不正确");
        }
        if (s.accountByLogin(mobile) != null) {
            return fail("该手机号已注册");
        }
        String code = s.digits(6);
        s.smsCodes.put(mobile, code);
        System.out.println("stand-in: 短信验证码 " + mobile + " → " + code);
        return J.answer(J.o("code", 0, "msg", "验证码已发送"));
    }

    private static Http.Response checkRegisterCode(State s, JsonObject d) {
        String mobile = J.str(d, "Mobile");
        String sent = s.smsCodes.get(mobile);
        if (sent == null || !sent.equals(J.str(d, "ValiCode"))) {
            return fail("验证码错误");
        }
        String pjCode = s.token(24);
        s.regCodes.put(pjCode, mobile);
        return J.answer(J.o("code", 0, "msg", "验证成功", "data", J.o("code", pjCode)));
    }

    private static Http.Response register(State s, JsonObject d) {
        String mobile = J.str(d, "Mobile");
        String userName = J.str(d, "UserName");
        if (!mobile.equals(s.regCodes.get(J.str(d, "Code")))) {
            return fail("验证码已失效,请重新获取");
        }
        if (userName.trim().isEmpty() || J.str(d, "Password").isEmpty()) {
            return fail("用户名和密码不能为空");
        }
        if (s.accountByLogin(userName) != null || s.accountByLogin(mobile) != null) {
            return fail("用户名已存在");
        }
        s.regCodes.remove(J.str(d, "Code"));
        s.smsCodes.remove(mobile);
        s.register(mobile, userName, J.str(d, "Password"), J.str(d, "RealName"), J.str(d, "IDCard"));
        return J.answer(J.o("code", 0, "msg", "注册成功"));
    }

    private static Http.Response fail(String msg) {
        return J.answer(J.o("code", 1, "msg", msg));
    }

    private static Http.Response expired() {
        return J.answer(J.o("code", -3, "msg", "登录已过期,请重新登录"));
    }

    static String avatarUrl(State.Account a) {
        return AVATAR_IMAGES + a.userId + "/" + a.avatarId + "_" + a.avatarVer + ".jpg";
    }

    /** .../YYAppConfig/Android/Action?t=switch：SwithchReturn{Code,Data{SF}} */
    static Http.Response appConfig(State s, Http.Request r) {
        if (!"switch".equals(r.param("t"))) {
            return null;
        }
        return J.answer(J.o("Code", 0, "Data", J.o("SF", s.shopSwitch)));
    }

    /** .../YYAvatar/Api/Action t=query：queryHandRetrun{Code,Message,Data{UI,UA,V,T}} */
    static Http.Response avatar(State s, Http.Request r) {
        if (!"query".equals(r.param("t"))) {
            return null;
        }
        State.Account a = s.account((int) J.num(J.data(r), "UserId"));
        if (a == null) {
            return J.answer(J.o("Code", 1, "Message", "用户不存在"));
        }
        return J.answer(J.o("Code", 0, "Message", "成功",
                "Data", J.o("UI", a.userId, "UA", a.avatarId, "V", a.avatarVer, "T", 1)));
    }

    /** .../App/Query/Query {userId,payType,st}：QueryHuobiJineRetrue{ret,data{Balance}} */
    static Http.Response balance(State s, Http.Request r) {
        State.Account a = s.sessionAccount(r.param("st"), r.longParam("userId", -1));
        if (a == null) {
            return J.answer(J.o("ret", -3));
        }
        if (r.intParam("payType", 0) != TONGBAO) {
            return J.answer(J.o("ret", 1));
        }
        return J.answer(J.o("ret", 0, "data", J.o("Balance", a.balance)));
    }
}
